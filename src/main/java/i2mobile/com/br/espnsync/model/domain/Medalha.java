/*
 * Medalha is a serializable record for a medal: its name, a description, a colour, a points value
 * (qntPontos), a viewed flag and two image sizes in an active and an inactive variant. Its
 * identity is only the id, so two Medalha objects with the same id are equal and share a hash code
 * whatever their images, points or viewed state.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

public class Medalha implements  Serializable{
    private Integer id;
    private String thumbURL;
    private String mediumURL;
    /**
     * The inactive pair mirrors thumbURL and mediumURL, giving a second thumb and medium image for
     * each medal.
     */
    private String inactiveThumbURL;
    private String inactiveMediumURL;
    private String nome;
    private String hexColor;
    private Integer qntPontos;
    private String description;
    /**
     * A Boolean wrapper, so it is null until setViewed is called.
     */
    private Boolean viewed;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getViewed() {
        return viewed;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }

    public String getInactiveThumbURL() {
        return inactiveThumbURL;
    }

    public void setInactiveThumbURL(String inactiveThumbURL) {
        this.inactiveThumbURL = inactiveThumbURL;
    }

    public String getInactiveMediumURL() {
        return inactiveMediumURL;
    }

    public void setInactiveMediumURL(String inactiveMediumURL) {
        this.inactiveMediumURL = inactiveMediumURL;
    }

    public String getHexColor() {
        return hexColor;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getMediumURL() {
        return mediumURL;
    }

    public void setMediumURL(String mediumURL) {
        this.mediumURL = mediumURL;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getQntPontos() {
        return qntPontos;
    }

    public void setQntPontos(Integer qntPontos) {
        this.qntPontos = qntPontos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Medalha medalha = (Medalha) o;

        // Equal when both ids are null or both are the same value; a medal with id 3 matches any
        // other medal with id 3 even if their points differ.
        return !(id != null ? !id.equals(medalha.id) : medalha.id != null);
    }

    @Override
    public int hashCode() {
        // Yields 0 for a null id, consistent with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }
}
