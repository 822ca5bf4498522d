package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import app.components.Component;
import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.consumers.LogErrorConsumer;

import com.google.firebase.FirebaseCommonRegistrar;

/**
 * Each instance wraps one source object, and kind selects how create uses it.
 */
public final class AppInfoFactory implements ComponentFactory {
    public final int kind;
    public final String tag;
    public final Object source;


    public AppInfoFactory(int i, Object obj, String str) {
        this.kind = i;
        this.tag = str;
        this.source = obj;
    }


    // Kind 0 builds a platform info entry; other kinds run the wrapped factory inside a trace section.
    @Override
    public final Object create(ComponentContainer container) {
        String str2;
        int i = this.kind;
        String str = this.tag;
        Object obj = this.source;
        switch (i) {
            case 0:
                Uploader uploader = (Uploader) obj;
                Context context = (Context) container.get(Context.class);
                // Each type yields one string for the tag, and an empty string when the value
                // can't be read.
                switch (((LogErrorConsumer) uploader).type) {
                    case 12: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            str2 = String.valueOf(applicationInfo.targetSdkVersion);
                        } else {
                            str2 = "";
                        }
                        break;
                    }
                    case 13: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // report an empty string.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                            str2 = String.valueOf(applicationInfo.minSdkVersion);
                        } else {
                            str2 = "";
                        }
                        break;
                    }
                    case 14: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        String s3 = "";
                        // The first matching feature wins, checked in the order tv, watch, auto,
                        // embedded. A device with none of them reports an empty string.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            s3 = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            s3 = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            s3 = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            s3 = "embedded";
                        }
                        str2 = s3;
                        break;
                    }
                    default: {
                        // A null installer name gives an empty string instead of being passed on.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            str2 = FirebaseCommonRegistrar.a(installerPackageName);
                        } else {
                            str2 = "";
                        }
                        break;
                    }
                }
                return new InfoEntry(str, str2);
            default:
                Component component = (Component) obj;
                try {
                    // The finally block ends the section even when the factory throws, keeping
                    // begin and end paired on this thread.
                    Trace.beginSection(str);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }


}
