/*
 * Serializable holder for one poll: its question, type, end time, answer time limit, points, id,
 * list of answer options and a closed flag. The constructor starts with an empty answer list and
 * the flag false, so a new instance reads as open with no answers. Callers fill the rest through
 * the setters.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data transport object.
 */
public class EnqueteDTO implements Serializable {

    private String end_time;
    /**
     * Starts as an empty ArrayList in the constructor, so getPollAnswers is non-null unless
     * setEnqueteRespostases is given null.
     */
    private ArrayList<EnqueteRespostas> enqueteRespostases;
    private boolean isEnqueteFechada;
    private Integer id;
    private String question;
    private String poll_type;
    private Integer seconds_to_answer;
    private Integer points;

    public EnqueteDTO() {
        this.enqueteRespostases = new ArrayList<>();
        this.isEnqueteFechada = false;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isEnqueteFechada() {
        return isEnqueteFechada;
    }

    public void setEnqueteFechada(boolean isEnqueteFechada) {
        this.isEnqueteFechada = isEnqueteFechada;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * object's answers.
     */
    public List<EnqueteRespostas> getPollAnswers() {
        return enqueteRespostases;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show up here.
     */
    public void setEnqueteRespostases(ArrayList<EnqueteRespostas> enqueteRespostases) {
        this.enqueteRespostases = enqueteRespostases;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getPoll_type() {
        return poll_type;
    }

    public void setPoll_type(String poll_type) {
        this.poll_type = poll_type;
    }

    public Integer getSeconds_to_answer() {
        return seconds_to_answer;
    }

    public void setSeconds_to_answer(Integer seconds_to_answer) {
        this.seconds_to_answer = seconds_to_answer;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }
}
