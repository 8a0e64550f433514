/*
 * Launcher-screen tests. They check that the manifest makes CategoryActivity the launcher, that it
 * shows five practice tiles and seven drawer items in a fixed order, and that the offline banner
 * follows the network state.
 */
package aptitude.master.preparations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryActivityTest extends AppTest {

    /**
     * Resolves the real launcher Intent first, so that a manifest change moving the launcher to
     * another activity fails here.
     */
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
        // The tile order matters: the engineering test clicks row index 4, which is "Engineering".
        assertEquals(Arrays.asList("Aptitude", "Logical Reasoning", "Verbal", "General Knowledge", "Engineering"), labels);

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) items.add(menu.getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("Practice", "Tests", "Online tests", "Notes", "Saved questions", "My tests", "Rankings"), items);
    }

    @Test
    public void offlineBannerComesAndGoesWithTheNetwork() {
        CategoryActivity activity = launch();
        // network(false) clears the active network and sends the connectivity broadcast the screen
        // listens for.
        network(false);
        assertEquals("No Internet Connection", banner(activity));
        network(true);
        // banner returns null once the Snackbar has gone or is hidden, so this checks that it went
        // away.
        assertNull(banner(activity));
    }
}
