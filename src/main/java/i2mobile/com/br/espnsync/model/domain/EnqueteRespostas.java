/*
 * Serializable holder for one poll answer option, with its description, status, vote total,
 * percentage and whether the user chose it. Equality and hashing use only the id, so two instances
 * describing the same option match even when their counts differ.
 */
package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

/**
 * Data transport object.
 */
public class EnqueteRespostas implements Serializable {
    private Integer id;
    private String description;
    private Integer status;
    private Integer total_votes;
    private Double percentual;
    /**
     * Boolean rather than boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean isUserVote;

    public Boolean getIsUserVote() {
        return isUserVote;
    }

    public void setIsUserVote(Boolean isUserVote) {
        this.isUserVote = isUserVote;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getTotal_votes() {
        return total_votes;
    }

    public void setTotal_votes(Integer total_votes) {
        this.total_votes = total_votes;
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EnqueteRespostas that = (EnqueteRespostas) o;

        // Only id is compared: answers with id 7 but different vote totals are equal, and two
        // answers with null ids are also equal.
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, consistent with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }
}
