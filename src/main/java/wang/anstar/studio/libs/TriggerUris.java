/*
 * Builds a JobInfo.TriggerContentUri from a content URI and its flags through one static call.
 */
package wang.anstar.studio.libs;

import android.app.job.JobInfo;
import android.net.Uri;

public abstract class TriggerUris {
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }
}
