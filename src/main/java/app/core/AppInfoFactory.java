/*
 * Produces component instances for a container in one of two ways, chosen by kind. With kind 0 it
 * reads a Context from the container and computes one string about the running app or device,
 * picked by the source's type. It returns that string paired with the tag as an InfoEntry. Any
 * other kind delegates to a wrapped Component's factory while a system trace section named by the
 * tag is open, so that creation shows up in traces.
 */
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

public final class AppInfoFactory implements ComponentFactory {
    public final int kind;
    public final String tag;
    /**
     * For kind 0 this must be an Uploader that is also a LogErrorConsumer; for every other kind it
     * must be a Component.
     */
    public final Object source;


    public AppInfoFactory(int kind, Object source, String tag) {
        this.kind = kind;
        this.tag = tag;
        this.source = source;
    }


    // Kind 0 builds a platform info entry; other kinds run the wrapped factory inside a trace section.
    @Override
    public final Object create(ComponentContainer container) {
        String value;
        switch (this.kind) {
            case 0:
                Uploader uploader = (Uploader) source;
                // The container must supply a Context, since every branch below reads from it.
                Context context = (Context) container.get(Context.class);
                // Each type yields a string, and missing data gives an empty string rather than
                // null.
                switch (((LogErrorConsumer) uploader).type) {
                    case 12: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        } else {
                            value = "";
                        }
                        break;
                    }
                    case 13: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // report an empty value.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        } else {
                            value = "";
                        }
                        break;
                    }
                    case 14: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        String formFactor = "";
                        // Checks run in order and the first match wins, so a device reporting both
                        // television and automotive features is reported as "tv"; the embedded
                        // feature is only queried on API 26 and later.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            formFactor = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            formFactor = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            formFactor = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            formFactor = "embedded";
                        }
                        value = formFactor;
                        break;
                    }
                    default: {
                        // Every type other than 12, 13 and 14 lands here.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        } else {
                            value = "";
                        }
                        break;
                    }
                }
                return new InfoEntry(tag, value);
            default:
                Component component = (Component) source;
                try {
                    // The finally block closes the section even if the wrapped factory throws,
                    // keeping begin and end calls paired on this thread.
                    Trace.beginSection(tag);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }


}
