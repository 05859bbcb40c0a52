/*
 * Holds a state's id and name next to two paging fields, totalPages and page. All four are boxed
 * types, so each stays null until its setter runs.
 */
package i2mobile.com.br.espnsync.model.domain;

public class Estado {
    private Integer id;
    private String name;
    private Integer totalPages;
    private Integer page;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getTotalPages() { return totalPages; }
    public void setTotalPages(Integer totalPages) { this.totalPages = totalPages; }
    public void setPage(Integer page) { this.page = page; }
}
