/*
 * Holds one shared note file's metadata: title, subject, contributor, file name, download URL,
 * extra data text, timestamp, size and a show flag. It is built field by field, from a Parcel, or
 * through the no-argument constructor that Firestore's toObject(Note.class) in NoteAdapter
 * requires. It has only getters, so a Note is read-only once built.
 */
package aptitude.master.preparations;

import android.os.Parcel;

public class Note
{
    /**
     * The text fields default to an empty string, so their getters never return null for an unset
     * field; timestamp has no default and starts null.
     */
    private String title="";
    private String subject="";
    private String contributer="";
    private String filename="";
    private String url="";
    private String data="";
    private String timestamp;
    private int size;
    private int show;

    public Note()
    {

    }

    /**
     * Reads in a fixed order: the six strings title, subject, contributer, filename, url and data,
     * then timestamp, then the ints size and show. Any writer must use exactly this sequence or
     * the fields shift.
     */
    public Note(Parcel in)
    {
            this.title=in.readString();
            this.subject=in.readString();
            this.contributer=in.readString();
            this.filename=in.readString();
            this.url=in.readString();
            this.data=in.readString();
            this.timestamp=in.readString();
            this.size=in.readInt();
            this.show=in.readInt();
    }

    /**
     * The parameter order puts timestamp before data, unlike the Parcel order above, so callers
     * must follow this list.
     */
    public Note(String title,String subject,String contributer,String filename,String url,String timestamp,String data,int size,int show)
    {
        this.title=title;
        this.subject=subject;
        this.contributer=contributer;
        this.filename=filename;
        this.url=url;
        this.timestamp=timestamp;
        this.size =size;
        this.show=show;
        this.data=data;
    }
    public String getData()
    {
        return data;
    }

    public String getTitle() { return title; }

    public String getSubject()
    {
        return subject;
    }

    public String getContributer() { return contributer; }

    public String getFilename()
    {
        return filename;
    }

    public String getUrl() {
        return url;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getSize() {
        return size;
    }

    public int getShow() {
        return show;
    }

}
