/*
 * ScoreGuess holds one guessed result: the two competitor ids, a score for each side, the guess id
 * and a user id. All six fields are primitive ints, so each reads 0 until set. Unlike the other
 * classes here it neither implements Serializable nor overrides equals.
 */
package i2mobile.com.br.espnsync.model.domain;

public class ScoreGuess {

    /**
     * Package-private rather than private, so classes in this package can read or write these
     * fields without the accessors.
     */
    int id;
    int homeCompetitorId;
    int homeScore;
    int visitorCompetitorId;
    int visitorScore;
    int user_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHomeCompetitorId() {
        return homeCompetitorId;
    }

    public void setHomeCompetitorId(int homeCompetitorId) {
        this.homeCompetitorId = homeCompetitorId;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getVisitorCompetitorId() {
        return visitorCompetitorId;
    }

    public void setVisitorCompetitorId(int visitorCompetitorId) {
        this.visitorCompetitorId = visitorCompetitorId;
    }

    public int getVisitorScore() {
        return visitorScore;
    }

    public void setVisitorScore(int visitorScore) {
        this.visitorScore = visitorScore;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
