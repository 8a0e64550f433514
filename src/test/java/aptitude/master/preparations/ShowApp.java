/*
 * Boots the app's launcher activity, or another named by a system property, inside Robolectric on
 * a 360x640 dp xhdpi screen, prints its visible view tree and saves a PNG of its window under
 * target/show. show() first creates the manifest's content providers and may seed the user
 * session's shared preferences, so the activity finds both when it starts. It then builds the
 * launch intent, runs the activity through setup and two seconds of main-looper time, and renders
 * the decor view. dump() walks the tree recursively, and safeName() turns view ids into names.
 */
package aptitude.master.preparations;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aptitude.master.preparations.usersession.UserSession;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app's launcher activity (from AndroidManifest.xml) inside Robolectric,
 * prints its view tree and saves a picture of it. Run with:  mvn -q test -Dtest=ShowApp
 * (the name does not match Surefire's default *Test patterns, so plain "mvn test" skips it).
 * -Dshow.activity=CLASS starts another screen, -Dshow.extras=key=value,key2=value2 gives it string
 * extras, -Dshow.user="Name,email" puts that user in the app's session first, as a sign-in would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {

    @Test
    public void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric does not create the manifest's <provider>s (e.g. PicassoProvider): do it as Android would
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        // A package with no providers gives null here, so an empty array is used and the loop does
        // nothing.
        for (ProviderInfo p : pkg.providers == null ? new ProviderInfo[0] : pkg.providers) {
            // create(p) hands over the manifest's ProviderInfo, so the provider gets its authority
            // from it; a provider class that cannot be loaded makes Class.forName throw and fails
            // the run.
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        String user = System.getProperty("show.user", "");
        if (user.contains(",")) {
            context.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(UserSession.KEY_NAME, user.split(",")[0])
                    .putString(UserSession.KEY_EMAIL, user.split(",")[1]).commit();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // This resolves the MAIN/LAUNCHER intent within this package. If nothing matches, info is
        // null and the next line throws even when show.activity is set, because the default
        // argument is evaluated first.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        String name = System.getProperty("show.activity", info.activityInfo.name);
        launch.setClassName(context, name);
        // With no property the split gives one empty string, which has no '=' and is skipped. Each
        // pair splits at its first '=', so "q=a=b" gives extra q the value "a=b"; values cannot
        // contain commas.
        for (String extra : System.getProperty("show.extras", "").split(",")) {
            if (extra.contains("=")) launch.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }

        // setup() takes the activity through create, start, postCreate and resume and makes it
        // visible; the class must extend Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        // Advances the main looper by two seconds of simulated time, so posted work and short
        // animations run before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + name);
        dump(root, "  ");

        // xhdpi is density 2, so the laid-out decor view is about 720x1280 px; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the simple class name: a.b.MainActivity gives
        // target/show/MainActivity.png, relative to the working directory.
        File png = new File("target/show/" + name.substring(name.lastIndexOf('.') + 1) + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        // Ids set at run time have no resource entry; the lookup then throws and the id prints in
        // hex instead.
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return Integer.toHexString(v.getId()); }
    }
}
