package i2mobile.com.br.espnsync.model.domain;

/**
 * A user's notification channel as created or removed on the server.
 */
public class Canal {
    private String canal;

    public String getCanal() { return canal; }
    public void setCanal(String canal) { this.canal = canal; }
}
