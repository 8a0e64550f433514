/*
 * Holds metadata for one note as seven strings and two ints, and carries it between components as
 * a Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them (title, subject, contributer, filename, url, data, timestamp, size, show); this differs
 * from the argument order of the full constructor. The no-argument constructor leaves the strings
 * null and the ints 0.
 */
package aptitude.master.preparations.engineering;

import android.os.Parcel;
import android.os.Parcelable;

public class Note implements Parcelable {
    private String title,subject,contributer,filename,url,timestamp,data;
    private int show,size;
    public Note(){

    }
    public Note(String title, String subject, String contributer, String filename, String url, String timestamp,String data, int size, int show) {
        this.title = title;
        this.subject = subject;
        this.contributer = contributer;
        this.filename = filename;
        this.url = url;
        this.timestamp = timestamp;
        this.size = size;
        this.show = show;
        this.data= data;

    }

    /**
     * Any field added later must be read here at the same position writeToParcel writes it, or
     * every following value shifts.
     */
    public Note(Parcel in) {
        title= in.readString();
        subject= in.readString();
        contributer= in.readString();
        filename= in.readString();
        url= in.readString();
        data= in.readString();
        timestamp= in.readString();
        size = in.readInt();
        show = in.readInt();
    }
    /**
     * Lets Android rebuild Note instances and arrays from a parcel through the parcel constructor.
     */
    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    public String getData() {
        return data;
    }



    public String getTitle() {
        return title;
    }
    public String getSubject() {
        return subject;
    }
    public String getContributer() {
        return contributer;
    }
    public String getFilename() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and describeContents reports no special contents.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subject);
        dest.writeString(contributer);
        dest.writeString(filename);
        dest.writeString(url);
        dest.writeString(data);
        dest.writeString(timestamp);
        dest.writeInt(size);
        dest.writeInt(show);
    }
}
