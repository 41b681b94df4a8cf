/*
 * Dagger subcomponent that combines the UiModule and DataModule bindings and fills the @Inject
 * members of the listed activities and fragments. Each target has to call its inject method before
 * it uses injected fields. @Singleton bindings are shared within one instance of this component.
 */
package com.beltemex.mobile.android.ui;

import com.beltemex.mobile.android.data.DataModule;
import com.beltemex.mobile.android.ui.activities.HomeActivity;
import com.beltemex.mobile.android.ui.activities.NotificationActivity;
import com.beltemex.mobile.android.ui.fragments.MagazineGalleryFragment;
import com.beltemex.mobile.android.ui.fragments.StoryFragment;
import com.beltemex.mobile.android.ui.fragments.StoryListFragment;

import dagger.Subcomponent;

import javax.inject.Singleton;

@Subcomponent(
    modules = {
        UiModule.class, DataModule.class
    }
)

@Singleton
public interface UiComponent {
  void inject(HomeActivity activity);

  void inject(StoryFragment storyFragment);
    void inject(StoryListFragment storyListFragment);
    void inject(NotificationActivity notificationActivity);
  void inject(MagazineGalleryFragment magazineFragment);
}
