package info.melvimex.learnup;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric hosts it: the JVM has no native library directory for Fresco's
 * SoLoader, so native loading is switched off before the app starts its libraries.
 */
public class RobolectricApplication extends LearnupApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
