/*
 * Bridges React Native JavaScript to native screens. Each exposed method starts one of three
 * activities (the menu, broadcast or listen screen) with FLAG_ACTIVITY_NEW_TASK. The React context
 * passed to the constructor is kept and used both to get the current activity for the intent and
 * to launch it.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.MainActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.BroadcastActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.ListenActivity;

public class IbbLocal extends ReactContextBaseJavaModule {

  ReactApplicationContext context = null;

  public IbbLocal(ReactApplicationContext reactContext) {
    super(reactContext);
    this.context = reactContext;
  }

  @Override
  public String getName() {
    // JavaScript reaches this module by this name, so changing it breaks callers on the script
    // side.
    return "IbbLocal";
  }

  @ReactMethod
  public void open(){
    Intent myIntent = new Intent(context.getCurrentActivity(),MainActivity.class);
    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(myIntent);
  }

  @ReactMethod
  public void  openBroadcastPage() {
    Intent myIntent = new Intent(context.getCurrentActivity(),BroadcastActivity.class);
    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(myIntent);
  }
  @ReactMethod
  public void  openListenPage() {
    Intent myIntent = new Intent(context.getCurrentActivity(),ListenActivity.class);
    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(myIntent);
  }

}
