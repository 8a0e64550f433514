package aptitude.master.preparations;

import java.io.Serializable;

/**
 * A topic of the question bank: its title, its category slug in the table and its icon's
 * drawable id.
 */
public class Category implements Serializable {
    private String title = "";
    private String category = "";
    private int url;

    public Category() {
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getUrl() { return url; }
    public void setUrl(int url) { this.url = url; }
}
