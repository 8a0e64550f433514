package aptitude.master.preparations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryActivityTest extends AppTest {

    private CategoryActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertEquals(CategoryActivity.class.getName(), launcher.activityInfo.name);
        return start(CategoryActivity.class, main);
    }

    @Test
    public void launcherShowsPracticeTilesAndDrawer() {
        CategoryActivity activity = launch();
        assertEquals("Practice", activity.getTitle().toString());
        RecyclerView tiles = activity.findViewById(R.id.recycler_view_branchs1);
        List<String> labels = new ArrayList<>();
        for (View row : rows(tiles)) labels.addAll(texts(row));
        assertEquals(Arrays.asList("Aptitude", "Logical Reasoning", "Verbal", "General Knowledge", "Engineering"), labels);

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) items.add(menu.getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("Practice", "Tests", "Online tests", "Notes", "Saved questions", "My tests", "Rankings"), items);
    }

    @Test
    public void offlineBannerComesAndGoesWithTheNetwork() {
        CategoryActivity activity = launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        View banner = activity.findViewById(R.id.snackbar_text);
        assertEquals("No Internet Connection", ((SnackbarContentLayout) banner.getParent()).getMessageView().getText().toString());
        assertTrue(banner.isShown());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(activity.findViewById(R.id.snackbar_text) != null && activity.findViewById(R.id.snackbar_text).isShown());
    }
}
