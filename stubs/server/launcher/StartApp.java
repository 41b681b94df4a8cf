/*
 * Launches the app through to Home, then reads its tab strip and prints one report: all tab
 * titles, the stories of the first two tabs, the dated issues of the next two, and the drawer
 * items.
 */
package launcher;

import android.view.ViewGroup;
import android.widget.TextView;

import com.beltemex.mobile.android.AppRun;
import com.beltemex.mobile.android.R;
import com.beltemex.mobile.android.ui.activities.HomeActivity;
import com.bridenia.core.collections.StoryCollection;
import com.bridenia.core.story.Story;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: starts the stand-in server and runs the app in Robolectric from its launcher,
 * SplashActivity, through to the HomeActivity it opens, then prints what Home shows.
 *
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        HomeActivity home = AppRun.launch(null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.sm_viewpager_tab)).getChildAt(0);
        StringBuilder out = new StringBuilder("Home (" + home.getClass().getSimpleName() + ")\nTabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) out.append(' ').append(((TextView) tabs.getChildAt(i)).getText());
        out.append('\n');
        for (int tab = 0; tab < 2; tab++) {
            out.append('\n').append(((TextView) tabs.getChildAt(tab)).getText()).append(":\n");
            for (Story story : AppRun.stories(AppRun.tab(home, tab))) {
                out.append("  ").append(story == Story.INVALID_STORY ? "[Subscribe]" : story.headline()).append('\n');
            }
        }
        for (int tab = 2; tab < 4; tab++) {
            out.append('\n').append(((TextView) tabs.getChildAt(tab)).getText()).append(" issues:\n");
            for (StoryCollection issue : AppRun.issues(AppRun.tab(home, tab))) {
                out.append("  ").append(new SimpleDateFormat("dd MMMM yyyy").format(new Date(issue.collectionDate())))
                        .append("  ").append(issue.summary()).append('\n');
            }
        }
        out.append("\nDrawer:\n");
        for (String item : AppRun.drawer(home)) out.append("  ").append(item).append('\n');
        System.out.println(out);
    }
}
