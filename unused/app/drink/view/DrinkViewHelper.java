/*
 * Four untyped slots (host, backing, cache and database) change meaning with the constructor used,
 * and each method casts them to the types its own role needs, so a method only works on an
 * instance built for that role. As an ImageView helper, host is the view, backing a default tint,
 * cache the caller's tint and database a scratch tint, and the setters end in applyTint. As a Room
 * helper, host runs transactions and the other slots hold statements. As a script scope, host is
 * the parent scope, backing evaluates nodes, cache holds values and database lists names that
 * writes skip.
 */
package app.drink.view;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.google.android.gms.internal.measurement.n_2;
import compat.ImageTintCompat;
import drawables.DrawableLoader;
import factory.ScopedFactory;
import inject.InstanceProvider;
import persistence.EventRepository;
import room.EntityInserter;
import room.RoomTransactionRunner;
import room.StatementHolder;
import scheduling.UploadInitializer;
import scheduling.UploadScheduler;
import script.EventInterceptor;
import sync.SyncGuard;
import widget.DrawableTinter;
import widget.DrawableUtil;
import widget.StateAnimatorListener;
import widget.TintState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

// Taken out of DrinkViewHelper: the roles R8 merged into it that only library code uses (the
// drawable tint helper, Room entity and statement runner, dependency sort, measurement script
// scope, upload factory). The drink data role stays in src/main/java.
public final class DrinkViewHelper implements ScopedFactory {
    // from DrinkViewHelper(int):
            case 3:
                /**
                 * Kind 3 backs visitDependency: backing maps each node to the list of nodes it
                 * depends on.
                 */
                this.host = new pools.ObjectPool(10, 1);
                this.backing = new arraymap.SimpleMap();
                this.cache = new ArrayList();
                this.database = new HashSet();
                break;
            case 5:
                this.host = null;
                cache = new ArrayList();
                backing = null;
                database = "";
                break;
            /**
             * Kind 9 backs addColorAnimator: host collects the added tuples and database is the
             * listener given to every added animator.
             */
            case 9:
                this.host = new ArrayList();
                backing = null;
                cache = null;
                database = new StateAnimatorListener(5, this);
                break;

    /**
     * Slots are stored in order as given; get casts all four to InstanceProvider, so this form
     * only suits that role.
     */
    public DrinkViewHelper(Object first, Object second, Object third, Object fourth) {
        this.host = first;
        this.backing = second;
        this.cache = third;
        this.database = fourth;
    }

    /**
     * Only host is set; with backing and cache both null, applyTint changes nothing until a tint
     * setter runs.
     */
    public DrinkViewHelper(ImageView imageView) {
        this.host = imageView;
    }

    /**
     * backing is cast to EntityInserter by insertEntity, cache to StatementHolder by deleteByName,
     * and database to StatementHolder by clearTable.
     */
    public DrinkViewHelper(RoomTransactionRunner roomTransactionRunner) {
        this.host = roomTransactionRunner;
        this.backing = new model.InsertAdapter(this, roomTransactionRunner, 4);
        this.cache = new model.SharedQuery(this, roomTransactionRunner, 0);
        this.database = new model.SharedQuery(this, roomTransactionRunner, 1);
    }

    /**
     * A child scope shares the parent's interceptor but starts with empty maps, so names it
     * defines stay local while lookups that miss fall through to host.
     */
    public DrinkViewHelper(DrinkViewHelper parent, EventInterceptor interceptor) {
        this.cache = new HashMap<>();
        this.database = new HashMap<>();
        this.host = parent;
        this.backing = interceptor;
    }


    /**
     * Tuples are appended in call order, and the listener in database is attached to the animator
     * before its tuple is stored.
     */
    public final void addColorAnimator(int[] specs, ValueAnimator valueAnimator) {
        animation.StateTuple tuple = new animation.StateTuple(specs, valueAnimator);
        valueAnimator.addListener((Animator.AnimatorListener) database);
        ((ArrayList) host).add(tuple);
    }

    /**
     * Precedence: when backing holds a default tint, the view's own tint list and mode are copied
     * into the scratch state and win if either is present. Otherwise the caller's tint in cache
     * applies, and backing is used only when cache is null.
     */
    public final void applyTint() {
        Drawable drawable = ((ImageView) this.host).getDrawable();
        if (drawable != null) {
            Rect rect = DrawableUtil.EMPTY_INSETS;
        }
        if (drawable != null) {
            TintState backingTint = (TintState) this.backing;
            if ((backingTint != null ? 1 : 0) != 0) {
                // The scratch state is created once and cleared on each call, so a list or mode
                // from an earlier call never carries over.
                if (((TintState) this.database) == null) {
                    this.database = new TintState();
                }
                TintState currentTint = (TintState) this.database;
                currentTint.tintList = null;
                currentTint.hasTintList = false;
                currentTint.tintMode = null;
                currentTint.hasTintMode = false;
                ColorStateList tintList = ImageTintCompat.getImageTintList((ImageView) this.host);
                if (tintList != null) {
                    currentTint.hasTintList = true;
                    currentTint.tintList = tintList;
                }
                PorterDuff.Mode tintMode = ImageTintCompat.getImageTintMode((ImageView) this.host);
                if (tintMode != null) {
                    currentTint.hasTintMode = true;
                    currentTint.tintMode = tintMode;
                }
                // Returning here skips the cache and backing tints below.
                if (currentTint.hasTintList || currentTint.hasTintMode) {
                    DrawableTinter.tint(drawable, currentTint, ((ImageView) this.host).getDrawableState());
                    return;
                }
            }
            // Reached when there is no default tint or the view has neither a tint list nor a
            // mode.
            TintState userTint = (TintState) this.cache;
            if (userTint != null) {
                DrawableTinter.tint(drawable, userTint, ((ImageView) this.host).getDrawableState());
            } else {
                TintState fallbackTint = (TintState) this.backing;
                if (fallbackTint != null) {
                    DrawableTinter.tint(drawable, fallbackTint, ((ImageView) this.host).getDrawableState());
                }
            }
        }
    }

    /**
     * Follows Room's pattern: acquire the held statement, bind argument 1, run it in a
     * transaction, then release it.
     */
    public final void deleteByName(String name) {
        RoomTransactionRunner runner = (RoomTransactionRunner) this.host;
        runner.assertNotMainThread();
        sqlite.SqlStatement statement = ((StatementHolder) this.cache).acquire();
        // A null name binds SQL NULL rather than the text "null".
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(name, 1);
        }
        // If executeUpdate throws, setTransactionSuccessful is skipped, so endTransaction in the
        // finally block rolls the delete back and the statement is still released.
        RoomTransactionRunner transactionRunner = (RoomTransactionRunner) this.host;
        transactionRunner.beginTransaction();
        try {
            statement.executeUpdate();
            ((RoomTransactionRunner) this.host).setTransactionSuccessful();
        } finally {
            ((RoomTransactionRunner) this.host).endTransaction();
            ((StatementHolder) this.cache).release(statement);
        }
    }

    /**
     * Same steps as deleteByName, using the argument-free statement held in database.
     */
    public final void clearTable() {
        RoomTransactionRunner runner = (RoomTransactionRunner) this.host;
        runner.assertNotMainThread();
        sqlite.SqlStatement statement = ((StatementHolder) this.database).acquire();
        RoomTransactionRunner transactionRunner = (RoomTransactionRunner) this.host;
        transactionRunner.beginTransaction();
        try {
            statement.executeUpdate();
            ((RoomTransactionRunner) this.host).setTransactionSuccessful();
        } finally {
            ((RoomTransactionRunner) this.host).endTransaction();
            ((StatementHolder) this.database).release(statement);
        }
    }

    /**
     * Depth-first topological sort: a node is appended to sorted only after all its dependencies,
     * and visiting holds the current path, so meeting a node on it again means a cycle. Example: a
     * depends on b and b on c; visiting a appends c, then b, then a. Nodes already in sorted are
     * skipped, so a shared dependency appears once.
     */
    public final void visitDependency(Object node, ArrayList sorted, HashSet visiting) {
        if (!sorted.contains(node)) {
            if (visiting.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            visiting.add(node);
            // A node with no entry in the map has no dependencies and is appended at once.
            ArrayList dependencies = (ArrayList) ((arraymap.SimpleMap) backing).getOrDefault(node, null);
            if (dependencies != null) {
                int size = dependencies.size();
                for (int i = 0; i < size; i++) {
                    visitDependency(dependencies.get(i), sorted, visiting);
                }
            }
            // Leaving the path here keeps visiting limited to the current chain of calls.
            visiting.remove(node);
            sorted.add(node);
        }
    }

    /**
     * The insert runs in its own transaction; if insert throws, endTransaction rolls it back.
     */
    public final void insertEntity(model.EntityRow entity) {
        RoomTransactionRunner runner = (RoomTransactionRunner) this.host;
        runner.assertNotMainThread();
        RoomTransactionRunner transactionRunner = (RoomTransactionRunner) this.host;
        transactionRunner.beginTransaction();
        try {
            ((EntityInserter) this.backing).insert(entity);
            ((RoomTransactionRunner) this.host).setTransactionSuccessful();
        } finally {
            ((RoomTransactionRunner) this.host).endTransaction();
        }
    }

    /**
     * Index 1 is read as a drawable resource id and loaded only when the view has no drawable yet,
     * with -1 marking its absence; index 2 gives a tint list and index 3 a tint mode parsed with a
     * null fallback.
     */
    public final void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        res.TintedAttributes attributes = res.TintedAttributes.obtain(((ImageView) this.host).getContext(), attributeSet, styles.Styleables.IMAGE_VIEW, defStyleAttr);
        try {
            Drawable drawable = ((ImageView) this.host).getDrawable();
            if (drawable == null) {
                int resourceId = attributes.getResourceId(1, -1);
                if (resourceId != -1 && (drawable = DrawableLoader.getDrawable(((ImageView) this.host).getContext(), resourceId)) != null) {
                    ((ImageView) this.host).setImageDrawable(drawable);
                }
            }
            if (drawable != null) {
                Rect rect = DrawableUtil.EMPTY_INSETS;
            }
            if (attributes.hasValue(2)) {
                ImageTintCompat.setImageTintList((ImageView) this.host, attributes.getColorStateList(2));
            }
            if (attributes.hasValue(3)) {
                ImageTintCompat.setImageTintMode((ImageView) this.host, DrawableUtil.parseTintMode(attributes.getInt(3, -1), null));
            }
        } finally {
            // Recycling in finally returns the attributes even when loading a drawable or tint
            // throws.
            attributes.recycle();
        }
    }

    /**
     * Each call asks all four providers again and builds a new UploadInitializer, passing the
     * executor, event repository, scheduler and guard in that order.
     */
    @Override
    public final Object get() {
        return new UploadInitializer((Executor) ((InstanceProvider) this.host).get(), (EventRepository) ((InstanceProvider) this.backing).get(), (UploadScheduler) ((InstanceProvider) this.cache).get(), (SyncGuard) ((InstanceProvider) this.database).get());
    }


    /**
     * A resId of 0 clears the image; either way applyTint runs again so the new drawable gets the
     * current tint.
     */
    public final void setImageResourceTinted(int resId) {
        if (resId != 0) {
            Drawable drawable = DrawableLoader.getDrawable(((ImageView) this.host).getContext(), resId);
            if (drawable != null) {
                Rect rect = DrawableUtil.EMPTY_INSETS;
            }
            ((ImageView) this.host).setImageDrawable(drawable);
        } else {
            ((ImageView) this.host).setImageDrawable(null);
        }
        applyTint();
    }

    /**
     * The list counts as set even when null, so cache becomes non-null and takes precedence over
     * backing in applyTint unless the view's own tint applies first.
     */
    public final void setSupportImageTintList(ColorStateList colorStateList) {
        if (((TintState) this.cache) == null) {
            this.cache = new TintState();
        }
        TintState tintState = (TintState) this.cache;
        tintState.tintList = colorStateList;
        tintState.hasTintList = true;
        applyTint();
    }

    public final void setSupportImageTintMode(PorterDuff.Mode mode) {
        if (((TintState) this.cache) == null) {
            this.cache = new TintState();
        }
        TintState tintState = (TintState) this.cache;
        tintState.tintMode = mode;
        tintState.hasTintMode = true;
        applyTint();
    }

    /**
     * The child's host is this instance, so its lookups fall back here.
     */
    public final DrinkViewHelper createChild() {
        return new DrinkViewHelper(this, (EventInterceptor) backing);
    }

    public final n_2 evaluateNode(n_2 node) {
        return ((EventInterceptor) backing).evaluate(this, node);
    }

    /**
     * Evaluates entries in the order the block's index iterator gives and stops at the first
     * result that is an f_2 instance; an empty block returns n_2.g.
     */
    public final n_2 evaluateBlock(com.google.android.gms.internal.measurement.d_2 block) {
        n_2 result = n_2.g;
        Iterator p = block.p();
        while (p.hasNext()) {
            result = ((EventInterceptor) backing).evaluate(this, block.m(((Integer) p.next()).intValue()));
            if (result instanceof com.google.android.gms.internal.measurement.f_2) {
                break;
            }
        }
        return result;
    }

    /**
     * The nearest scope holding the name wins, so a child's value shadows its parent's; if no
     * scope has it, the error reads, for example, "x is not defined".
     */
    public final n_2 resolveName(String name) {
        if (((Map) cache).containsKey(name)) {
            return (n_2) ((Map) cache).get(name);
        }
        DrinkViewHelper parent = (DrinkViewHelper) this.host;
        if (parent != null) {
            return parent.resolveName(name);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{name}));
    }

    /**
     * Writes only to this scope, never to a parent; a name listed in database is left untouched,
     * and a null value removes the name.
     */
    public final void defineConstant(String name, n_2 value) {
        if (((Map) database).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) cache).remove(name);
            return;
        }
        ((Map) cache).put(name, value);
    }

    public final boolean isDefined(String name) {
        if (((Map) cache).containsKey(name)) {
            return true;
        }
        DrinkViewHelper parent = (DrinkViewHelper) this.host;
        if (parent != null) {
            return parent.isDefined(name);
        }
        return false;
    }

    /**
     * If this scope lacks the name but an ancestor has it, the write is passed up to that ancestor
     * so the existing binding is updated. Otherwise the value lands here, unless database lists
     * the name; a null value removes it.
     */
    public final void setValue(String name, n_2 value) {
        if (!((Map) cache).containsKey(name)) {
            DrinkViewHelper parent = (DrinkViewHelper) this.host;
            if (parent != null && parent.isDefined(name)) {
                ((DrinkViewHelper) this.host).setValue(name, value);
                return;
            }
        }
        if (!((Map) database).containsKey(name)) {
            if (value == null) {
                ((Map) cache).remove(name);
                return;
            }
            ((Map) cache).put(name, value);
        }
    }
}
