/*
 * Holds a sport's id, name, namePt and logo URL. Only namePt and logoUrl can be read back.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

public class Sport implements Serializable {
    /**
     * A primitive int, so it reads 0 until setId runs.
     */
    private int id;
    private String name;
    private String namePt;
    private String logoUrl;

    public void setId(int id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public String getNamePt() { return namePt; }
    public void setNamePt(String namePt) { this.namePt = namePt; }
    public String getLogoUrl() { return logoUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
}
