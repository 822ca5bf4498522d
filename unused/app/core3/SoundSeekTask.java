// Taken out of src/main/java/app/core3/SoundSeekTask.java: its kind 0, which nothing in the app creates.
import j.SessionData;

/**
 * The type code picks the action: 0 only touches a session object, and any other value moves the
 * sound switch on a sound activity.
 */
            case 0:
                ((SessionData) this.target).getClass();
                return;
                SwitchViewSound switchViewSound = ((SoundActivity) this.target).switchViewSound;
