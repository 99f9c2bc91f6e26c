/*
 * Robolectric tests that check the generated resource class against the app's packaged resources.
 * Every field id must resolve back to its own package, type and name. The manifest's label, icon
 * and theme, the splash theme's attributes, and settings looked up by name must hold the expected
 * values.
 */
package za.co.pelridor.worker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Passing null works because the resource fields are static.
        int id = field.getInt(null);
        assertEquals("za.co.pelridor.worker", res.getResourcePackageName(id));
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Style entry names such as Theme.App.SplashScreen use dots, while Java field names use
        // underscores, so dots become '_' before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        count++;
      }
    }
    // Pins the total number of fields across all nested classes, so adding or removing any
    // resource fails this test.
    assertEquals(44, count);
  }

  @Test
  public void manifestGivesTheAppItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Worker", app.getPackageManager().getApplicationLabel(info).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeGivesItsBackgroundAndLogoOverTheAppTheme() {
    TypedArray theme = app.obtainStyledAttributes(R.style.Theme_App_SplashScreen, new int[] {
        android.R.attr.editTextBackground, android.R.attr.colorPrimary,
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    // Indices follow the order of the attribute array above, so index 0 is editTextBackground and
    // index 3 is the animated icon; 0 is the fallback when an attribute is unset.
    assertEquals(R.drawable.rn_edit_text_material, theme.getResourceId(0, 0));
    assertEquals(0xff023c69, theme.getColor(1, 0));
    assertEquals(0xffffffff, theme.getColor(2, 0));
    assertEquals(R.drawable.splashscreen_logo, theme.getResourceId(3, 0));
    theme.recycle();
  }

  @Test
  public void runtimeFindsTheDevServerAndRuntimeSettingsByName() {
    String pkg = app.getPackageName();
    // getIdentifier returns 0 when no resource matches, so comparing with the constants shows that
    // lookup by name finds them.
    int port = res.getIdentifier("react_native_dev_server_port", "integer", pkg);
    int ip = res.getIdentifier("react_native_dev_server_ip", "string", pkg);
    int version = res.getIdentifier("expo_runtime_version", "string", pkg);
    assertEquals(R.integer.react_native_dev_server_port, port);
    assertEquals(8081, res.getInteger(port));
    assertEquals(R.string.react_native_dev_server_ip, ip);
    assertEquals("localhost", res.getString(ip));
    assertEquals(R.string.expo_runtime_version, version);
    assertEquals("1.0.0", res.getString(version));
  }
}
