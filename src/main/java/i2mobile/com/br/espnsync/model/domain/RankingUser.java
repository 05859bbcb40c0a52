/*
 * Holds one user's ranking row: id, points, position, a team string, name and avatar URL. Ordering
 * uses the position alone and ignores the points.
 */
package i2mobile.com.br.espnsync.model.domain;

/**
 * One ranking row. Rows sort by ranking position, rows without a position last.
 */
public class RankingUser implements Comparable<RankingUser> {
    private Integer id;
    private Integer qntPontos;
    private Integer rankingPosition;
    private String time;
    private String userName;
    private String userAvatarURL;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getQntPontos() { return qntPontos; }
    public void setQntPontos(Integer qntPontos) { this.qntPontos = qntPontos; }
    public void setRankingPosition(Integer rankingPosition) { this.rankingPosition = rankingPosition; }
    public void setTime(String time) { this.time = time; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserAvatarURL() { return userAvatarURL; }
    public void setUserAvatarURL(String userAvatarURL) { this.userAvatarURL = userAvatarURL; }

    @Override
    public int compareTo(RankingUser outro) {
        // The null cases come first because Integer.compareTo throws on a null. For example, this
        // null against 3 gives 1 (this sorts after), 2 against null gives -1, and null against
        // null gives 0.
        if (rankingPosition == null || outro.rankingPosition == null) {
            return rankingPosition == null ? (outro.rankingPosition == null ? 0 : 1) : -1;
        }
        // When both positions are set the order is ascending, so position 1 sorts before position
        // 2.
        return rankingPosition.compareTo(outro.rankingPosition);
    }
}
