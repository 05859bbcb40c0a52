/*
 * Holds one period's label, period string and score. The period can be set but has no getter here.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

/**
 * Score of one period of a competitor.
 */
public class PartialScore implements Serializable {
    private String label;
    private String period;
    /**
     * Integer, so a period with no score stays null, and unboxing it into an int throws.
     */
    private Integer score;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public void setPeriod(String period) { this.period = period; }
    public Integer getScore() { return score; }
    public void setScore(Integer score) { this.score = score; }
}
