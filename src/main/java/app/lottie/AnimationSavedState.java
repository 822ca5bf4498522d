/*
 * Parcelable saved state for an animation view. After the base view state it writes the animation
 * name, progress, playing flag, image folder, repeat mode and repeat count. The parcel constructor
 * reads them back in that exact order.
 */
package app.lottie;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class AnimationSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<AnimationSavedState> CREATOR = new androidx.activity.result.a_2(11);

    public int animationResId;

    public String animationName;

    public float progress;

    public boolean playing;

    public String imageFolder;

    public int repeatMode;

    public int repeatCount;

    public AnimationSavedState(Parcel parcel) {
        // The base state must be read first, mirroring writeToParcel, which writes it before the
        // fields.
        super(parcel);
        this.animationName = parcel.readString();
        this.progress = parcel.readFloat();
        // Only the value 1 restores playing as true; any other int reads as false.
        this.playing = parcel.readInt() == 1;
        this.imageFolder = parcel.readString();
        this.repeatMode = parcel.readInt();
        this.repeatCount = parcel.readInt();
    }

    @Override // android.view.View.BaseSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // This write order must match the reads in the parcel constructor, or fields would be
        // restored into the wrong members.
        parcel.writeString(this.animationName);
        parcel.writeFloat(this.progress);
        parcel.writeInt(this.playing ? 1 : 0);
        parcel.writeString(this.imageFolder);
        parcel.writeInt(this.repeatMode);
        parcel.writeInt(this.repeatCount);
    }
}
