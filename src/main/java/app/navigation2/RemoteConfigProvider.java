package app.navigation2;

import dagger.hilt.android.components.ActivityComponent;

/**
 * The activity component's role (Hilt's ActivityComponent). MainActivityInjector casts the
 * activity's generated component to it; ViewModelKeyMap is the one implementation.
 */
public interface RemoteConfigProvider extends ActivityComponent {
}
