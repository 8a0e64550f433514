package aptitude.master.preparations;

/**
 * Click callback of a list row; position is the row's adapter position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
