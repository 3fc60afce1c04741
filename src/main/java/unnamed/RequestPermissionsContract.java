/*
 * Implements three activity-result contracts chosen by variant. For variant 0, createIntent wraps
 * permission names in the androidx request action, getSynchronousResult skips the launch when all
 * are already granted, and parseResult turns the returned arrays into a map from name to granted.
 * Variant 1 passes the given intent through and returns the raw result code and data. Any other
 * variant launches an IntentSenderRequest and, like variant 1, parses the result into an
 * ActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RequestPermissionsContract extends AbstractBase {
   public final byte variant;

   public RequestPermissionsContract(byte variant) {
      super();
      this.variant = variant;
   }

   @Override
   public final Object parseResult(Intent intent, int resultCode) {
      switch (this.variant) {
         case 0:
            // Any result other than OK with data, or one missing either array, yields an empty
            // map.
            if (resultCode == Activity.RESULT_OK && intent != null) {
               String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
               int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
               if (grantResults != null && permissions != null) {
                  ArrayList granted = new ArrayList(grantResults.length);

                  for(int result : grantResults) {
                     // A result of 0, the platform's granted value, maps to true; every other
                     // value maps to false.
                     granted.add(Boolean.valueOf(result == 0));
                  }

                  ArrayList names = new ArrayList();

                  for(String permission : permissions) {
                     // Null names are dropped before pairing, so pairing is by position in the
                     // filtered list.
                     if (permission != null) {
                        names.add(permission);
                     }
                  }

                  // Pair each permission with its grant state
                  Iterator nameIterator = names.iterator();
                  Iterator grantedIterator = granted.iterator();
                  ArrayList pairs = new ArrayList(Math.min(names.size(), granted.size()));

                  // Pairing stops at the shorter list, so three names and two results give two
                  // entries. A repeated name keeps the later pair's value in the map.
                  while(nameIterator.hasNext() && grantedIterator.hasNext()) {
                     Object name = nameIterator.next();
                     Object isGranted = grantedIterator.next();
                     pairs.add(new Pair(name, isGranted));
                  }

                  return MapsKt.toMap(pairs);
               }
            }

            return MapsKt.emptyMap();
         case 1:
         default:
            return new ActivityResult(resultCode, intent);
      }
   }

   @Override
   public final Intent createIntent(AppActivity context, Intent input) {
      switch (this.variant) {
         case 0:
            // For this variant the input is an array of permission names, despite the declared
            // Intent type.
            String[] permissions = (String[])(Object)input;
            return (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
         case 1:
            return input;
         default:
            IntentSenderRequest request = (IntentSenderRequest)(Object)input;
            Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
            Intent fillIn = request.getFillInIntent();
            // An options bundle found on the fill-in intent is moved onto the outer intent and
            // removed from the fill-in intent.
            if (fillIn != null) {
               Bundle options = fillIn.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
               if (options != null) {
                  intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options);
                  fillIn.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                  // When the fragment flag is also set, the request is rebuilt with the same
                  // sender and flags but no fill-in intent.
                  if (fillIn.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                     IntentSender sender = request.getIntentSender();
                     int flagsValues = request.getFlagsValues();
                     int flagsMask = request.getFlagsMask();
                     request = new IntentSenderRequest(sender, null, flagsMask, flagsValues);
                  }
               }
            }

            intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
            // The built intent is logged at verbose level only when FragmentManager logging is
            // enabled at level 2.
            if (FragmentManager.isLoggingEnabled(2)) {
               StringBuilder message = new StringBuilder("CreateIntent created the following intent: ");
               message.append(intent);
               Log.v("FragmentManager", message.toString());
            }

            return intent;
      }
   }

   @Override
   public final ActivityResultContract.SynchronousResult getSynchronousResult(AppActivity context, Intent input) {
      switch (this.variant) {
         case 0:
            String[] permissions = (String[])(Object)input;
            // An empty request completes at once with an empty map and launches nothing.
            if (permissions.length == 0) {
               return new ActivityResultContract.SynchronousResult(MapsKt.emptyMap());
            }

            // Null means at least one permission still has to be requested
            for(String permission : permissions) {
               if (ApiException.checkSelfPermission(context, permission) != 0) {
                  return null;
               }
            }

            // The initial capacity is at least 16, or mapCapacity of the count when that is
            // larger. The LinkedHashMap keeps the permissions in request order.
            int capacity = MapsKt.mapCapacity(permissions.length);
            int initialCapacity = 16;
            if (capacity >= 16) {
               initialCapacity = capacity;
            }

            Map granted = new LinkedHashMap(initialCapacity);

            for(String permission : permissions) {
               granted.put(permission, Boolean.TRUE);
            }

            return new ActivityResultContract.SynchronousResult(granted);
         default:
            // Other variants have no shortcut and defer to the base class.
            return (ActivityResultContract.SynchronousResult) super.getSynchronousResult(context, input);
      }
   }
}
