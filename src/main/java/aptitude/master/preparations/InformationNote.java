package aptitude.master.preparations;

/**
 * An information card of InformationAdapter: its type, whether it shows, its title, text and image.
 */
public class InformationNote {
    private int type;
    private int show;
    private String title = "";
    private String info = "";
    private String photoUrl = "";

    public InformationNote() {
    }

    public int getType() { return type; }
    public int getShow() { return show; }
    public String getTitle() { return title; }
    public String getInfo() { return info; }
    public String getPhotoUrl() { return photoUrl; }
}
