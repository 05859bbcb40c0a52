/*
 * Carries one team name, written through its single setter.
 */
package i2mobile.com.br.espnsync.model.domain;

public class Escalacao {
    private String nomeTime;

    public void setNomeTime(String nomeTime) { this.nomeTime = nomeTime; }
}
