/*
 * Base activity for the home screens, which wires a navigation drawer to the action bar and turns
 * each drawer item into an Intent for another screen. onCreate builds the drawer and its toggle,
 * and onOptionsItemSelected lets the toggle handle the home icon. onNavigationItemSelected picks
 * the target screen from the item id, closes the drawer and starts that screen. Branchs is started
 * from two items, each with a different "PATH" collection name.
 */
package aptitude.master.preparations;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import aptitude.master.preparations.tests.MyListTests;
import aptitude.master.preparations.tests.RankingMyTestList;
import aptitude.master.preparations.tests.TestCatogeryActivity;

import com.google.android.material.navigation.NavigationView;

/**
 * Base of the home screens: a drawer that opens the app's sections. Subclasses add their content
 * to drawer at index 0.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Firestore collection of the online test groups.
     */
    public static final String ONLINE_TESTS = "ONLINETESTS";
    /**
     * Protected so that subclasses can put their content into this same drawer layout.
     */
    protected DrawerLayout drawer;
    /**
     * Kept as a field because onOptionsItemSelected hands it every action-bar tap.
     */
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        drawer = findViewById(R.id.drawer_layout);
        // The two strings are the accessibility descriptions announced when the drawer opens or
        // closes.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Brings the toggle icon in line with the drawer's current state; without this call the
        // action bar does not show the drawer icon.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle goes first so that a tap on the home icon opens or closes the drawer; any
        // other item falls through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.nav_practice) {
            intent = new Intent(this, CategoryActivity.class);
        } else if (id == R.id.nav_tests) {
            intent = new Intent(this, TestCatogeryActivity.class);
        } else if (id == R.id.nav_online_tests) {
            intent = new Intent(this, Branchs.class).putExtra("PATH", ONLINE_TESTS);
        } else if (id == R.id.nav_notes) {
            intent = new Intent(this, Branchs.class).putExtra("PATH", "IMPORTANTNOTES");
        } else if (id == R.id.nav_saved) {
            intent = new Intent(this, MainActivityDB.class).putExtra("type", "saved");
        } else if (id == R.id.nav_my_tests) {
            intent = new Intent(this, MyListTests.class);
        } else {
            // Every id not matched above, including the rankings item, lands here.
            intent = new Intent(this, RankingMyTestList.class);
        }
        // The drawer is closed before the next screen starts, so it is already shut when the user
        // comes back.
        drawer.closeDrawer(GravityCompat.START);
        startActivity(intent);
        // Returning true marks the item as handled and selected.
        return true;
    }
}
