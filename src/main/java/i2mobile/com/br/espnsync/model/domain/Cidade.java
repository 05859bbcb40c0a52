package i2mobile.com.br.espnsync.model.domain;

import java.io.Serializable;

/**
 * Serializable because the logged-in Usuario, which holds it, is stored by Java serialisation.
 */
public class Cidade implements Serializable {
    private Integer id;
    private String name;
    private Integer totalPages;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getTotalPages() { return totalPages; }
    public void setTotalPages(Integer totalPages) { this.totalPages = totalPages; }
}
