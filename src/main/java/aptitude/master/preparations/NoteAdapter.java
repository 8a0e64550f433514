/*
 * Shows Firestore note documents in a RecyclerView and manages each note's local PDF copy in one
 * fixed folder under external storage's Documents directory. Binding fills the row text and shows
 * either a download button or a delete button, depending on whether that file already exists.
 * Download enqueues a DownloadManager request into the same folder and registers a one-off
 * receiver that rebinds the list when that download finishes. Delete removes only the local file,
 * while deleteItem removes the Firestore document itself. Row clicks are forwarded to an
 * OnItemClickListener, and the delete button acts only once such a listener is set.
 */
package aptitude.master.preparations;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;

import java.io.File;
import java.util.ArrayList;

public class NoteAdapter extends FirestoreRecyclerAdapter<Note, NoteAdapter.NoteHolder> implements DownloadCallBack
{
    Context context;
    /**
     * Overwritten on every bind, so it holds the path of the most recently bound row.
     */
    File folder;


    public NoteAdapter(Context context,@NonNull FirestoreRecyclerOptions<Note> options)
    {
        super(options);
        this.context=context;
    }

    /**
     * Per-row holder stored as the item view's tag; the button listeners capture it and record the
     * url and filename of the row's last download or delete click.
     */
    static class ViewHolder
    {
        ImageButton butdownload_btn;
        ImageButton delete_btn_view;
        TextView downloading_textview;
        String url;
        String filename;
    }

    ArrayList<File> localFiles=new ArrayList<>();
    int position;

    /**
     * The path is the external storage root plus Documents, the fixed folder and the note's file
     * name. It must stay identical to the path used by the delete and download buttons, or a row's
     * buttons will not match its file.
     */
    @Override
    protected void onBindViewHolder(@NonNull final NoteHolder noteHolder, int position, @NonNull Note note) {
        noteHolder.textViewTitle.setText(note.getTitle());
        noteHolder.textViewSubject.setText(note.getSubject());
        noteHolder.textViewContributer.setText(note.getContributer());
        // Size is shown as a bare number, so 2048 shows as "2048" with no unit.
        noteHolder.textViewSize.setText(Integer.toString(note.getSize()));


        ArrayList<File> localFiles=new ArrayList<>();

        folder =new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Documents/gt/1/9/4/aaa/qw1/paper/2/5/10004/698/"+note.getFilename());

        //Check if file exists to show correct btn;
        try {
            // A present file shows only the delete button and removes the other two views from
            // layout with GONE. Otherwise delete is INVISIBLE and still takes its space. Any
            // exception from the check is only logged and the buttons keep their earlier state.
            if(folder.exists())
            {
                noteHolder.buttonDownload.setVisibility(View.GONE);
                noteHolder.textviewdownloading.setVisibility(View.GONE);
                noteHolder.buttonDelete.setVisibility(View.VISIBLE);
            }
            else
                {
                noteHolder.buttonDelete.setVisibility(View.INVISIBLE);
                noteHolder.buttonDownload.setVisibility(View.VISIBLE);
                noteHolder.textviewdownloading.setVisibility(View.INVISIBLE);
          }
        }
        catch (Exception e)
        {
            Log.d("12345",e.toString());
        }
    }

    @Override
    @NonNull
    public NoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflates note_item without attaching it, since RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_item,parent,false);
        return new NoteHolder(v);
    }

    /**
     * Inner rather than static so its listeners can reach getSnapshots, listener, context and
     * tnote. It looks up the buttons twice: once into its own fields for binding, and again into a
     * ViewHolder that the click listeners capture.
     */
    class NoteHolder extends RecyclerView.ViewHolder
    {

        TextView textViewTitle;
        TextView textViewSubject;
        TextView textViewContributer;
        TextView textViewSize;
        ImageButton buttonDownload,buttonDelete;
        TextView textviewdownloading;

        public NoteHolder(View itemView) {
            super(itemView);
            textViewTitle=itemView.findViewById(R.id.text_view_title);
            textViewSubject=itemView.findViewById(R.id.text_view_subject);
            textViewSize=itemView.findViewById(R.id.text_view_size);
            textViewContributer=itemView.findViewById(R.id.text_view_contributer);
            buttonDownload=itemView.findViewById(R.id.button_download);
            buttonDelete=itemView.findViewById(R.id.button_delete);
            textviewdownloading=itemView.findViewById(R.id.text_view_Downloading);
            final ViewHolder holder=new ViewHolder();
            holder.butdownload_btn=itemView.findViewById(R.id.button_download);
            holder.delete_btn_view=itemView.findViewById(R.id.button_delete);
            holder.downloading_textview= itemView.findViewById(R.id.text_view_Downloading);

                position=3;

            itemView.setTag(holder);

            // getAdapterPosition is read at click time and is NO_POSITION while a layout change is
            // pending, so such clicks are dropped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onItemClick(getSnapshots().getSnapshot(position), position);
                    }
                }
            });


            // Reads the note at click time, deletes its local file if one exists, then rebinds
            // every row so this one switches back to the download button. The Firestore document
            // is left untouched.
            holder.delete_btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        tnote = getSnapshots().getSnapshot(position).toObject(Note.class);
                        holder.url= tnote.getUrl();
                        holder.filename= tnote.getFilename();

                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Documents/gt/1/9/4/aaa/qw1/paper/2/5/10004/698/"+holder.filename);


                        if(file.exists())
                        {
                            file.delete();
                            Toast.makeText(context, "Deleted Successfully...", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }

                    }
                }
            });

            // The note is read only when a listener is set; otherwise the url and filename from
            // this row's earlier click are used.
            holder.butdownload_btn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int position = getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION && listener != null) {
                                tnote = getSnapshots().getSnapshot(position).toObject(Note.class);
                                holder.url = tnote.getUrl();
                                holder.filename = tnote.getFilename();
                            }

                            File file = new File(Environment.getExternalStorageDirectory() + "/Documents/gt/1/9/4/aaa/qw1/paper/2/5/10004/698/" + holder.filename);

                            if (!file.exists()) {
                                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                Uri uri = Uri.parse(holder.url);

                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                // Permits both mobile data and Wi-Fi, including while roaming.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                request.setAllowedOverRoaming(true);
                                request.setTitle("Download PDF");
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                                // Keeps the download out of the system Downloads app's list,
                                // although the progress notification stays visible.
                                request.setVisibleInDownloadsUi(false);

                                // We have to send url, path and filename to download the file
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "gt/1/9/4/aaa/qw1/paper/2/5/10004/698/" + holder.filename);
                                // Each receiver keeps its own download's ID to match.
                                final long reference = downloadManager.enqueue(request);

                                // This code below can update the button visibility, but this is not required.
                                // Once Download is completed we are updating the same
                                holder.downloading_textview.setVisibility(View.VISIBLE);
                                // The row shows the downloading label until a rebind after
                                // completion finds the file and switches to the delete button.
                                holder.butdownload_btn.setVisibility(View.INVISIBLE);

                                // DOWNLOAD_COMPLETE is broadcast for every finished download, so
                                // the receiver acts only when the id matches its own enqueue
                                // result; a missing extra gives -1. It unregisters through the
                                // adapter's context because the onReceive parameter shadows it,
                                // then rebinds all rows.
                                BroadcastReceiver receiver = new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent)
                                    {
                                        long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                                        if(reference== referenceId)
                                        {
                                            // One receiver serves one download.
                                            NoteAdapter.this.context.unregisterReceiver(this);

                                            Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();

                                            notifyDataSetChanged();
                                        }

                                    }
                                };
                                context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                            }
                            else
                                {
                                    Toast.makeText(context,"File already Exists "+file, Toast.LENGTH_SHORT).show();
                                }

                        }
                    }
            );

        }
    }

    /**
     * One shared field for all rows, overwritten by every delete or download click.
     */
    Note tnote;

    public void deleteItem(int position)
    {
        // Deletes the Firestore document itself; FirebaseUI then drops the row when its snapshot
        // listener sees the change. Any local file stays on disk.
        getSnapshots().getSnapshot(position).getReference().delete();
    }

    public interface OnItemClickListener
    {
        /**
         * Passes the snapshot as well as the position, so callers can read the document's id or
         * reference directly.
         */
        void onItemClick(DocumentSnapshot documentSnapshot, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onDownloadComplete()
    {

    }
}
