/*
 * Builds a small module tree for QUIManager: a root module with a FrameLayout and a no-op
 * presenter, and two TextView children whose presenters record the model they get and show its
 * text. One child says it is "only" for any model and the other does not. The test calls init,
 * runs the main looper, binds a Title to the root class and runs the looper again, then inspects
 * both children. The children are read by index, so the order of the root's list matters.
 */
package com.ss.android.ugc.aweme.kiwi;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.ugc.aweme.kiwi.model.QModel;
import com.ss.android.ugc.aweme.kiwi.presenter.QIPresenter;
import com.ss.android.ugc.aweme.kiwi.presenter.QPresenter;
import com.ss.android.ugc.aweme.kiwi.ui.QUIManager;
import com.ss.android.ugc.aweme.kiwi.ui.QUIModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QUIManagerTest {

    /**
     * Model that carries only the text a TextPresenter shows.
     */
    static final class Title implements QModel {
        final String text;

        Title(String text) {
            this.text = text;
        }
    }

    /**
     * Records the bound model so the test can see whether the manager bound it; its view is cast
     * to TextView, so it needs a module that creates a TextView.
     */
    static class TextPresenter extends QPresenter {
        QModel bound;

        @Override
        public void onBind(QModel model) {
            bound = model;
            ((TextView) getView()).setText(((Title) model).text);
        }
    }

    static class TextModule extends QUIModule {
        /**
         * The module holds one presenter in a final field and returns it from presenter(), so the
         * test reads the same object the manager binds.
         */
        final TextPresenter presenter = new TextPresenter();
        final boolean only;

        TextModule(boolean only) {
            this.only = only;
        }

        @Override
        public View onCreateView(Context ctx, ViewGroup parent) {
            return new TextView(ctx);
        }

        @Override
        public QIPresenter presenter() {
            return presenter;
        }

        /**
         * Returns the constructor flag for every model; true makes this module exclusive among its
         * siblings.
         */
        @Override
        public boolean isOnly(QModel model) {
            return only;
        }
    }

    /**
     * Exclusive child; it sits at index 0 of the root's list.
     */
    static final class OnlyModule extends TextModule {
        OnlyModule() {
            super(true);
        }
    }

    /**
     * Non-exclusive child at index 1; it is expected to be hidden and left unbound.
     */
    static final class OtherModule extends TextModule {
        OtherModule() {
            super(false);
        }
    }

    static final class RootModule extends QUIModule {
        /**
         * A mutable list in fixed order, Only then Other, returned as is by subModules(); the test
         * reads both entries by index.
         */
        final List<QUIModule> children = new ArrayList<>(Arrays.asList(new OnlyModule(), new OtherModule()));

        @Override
        public View onCreateView(Context ctx, ViewGroup parent) {
            return new FrameLayout(ctx);
        }

        @Override
        public QIPresenter presenter() {
            // A fresh presenter on each call whose onBind ignores the model, so binding the root
            // itself touches no view.
            return new TextPresenter() {
                @Override
                public void onBind(QModel model) {
                }
            };
        }

        @Override
        public List<QUIModule> subModules() {
            return children;
        }
    }

    /**
     * Binding the root builds the visible children, adds their views to the root's view and hands
     * the model to their presenters; a child that is "only" for the model forces its siblings GONE,
     * so they are hidden and not bound.
     */
    @Test
    public void bindShowsAndBindsOnlyTheExclusiveChild() {
        Context context = RuntimeEnvironment.getApplication();
        RootModule root = new RootModule();
        QUIManager manager = new QUIManager();
        manager.init(root, context, true);
        // Running the main looper lets any work posted during init finish before bind.
        shadowOf(Looper.getMainLooper()).idle();

        Title title = new Title("hello");
        // The bind targets the root by its module class; the children get the model through the
        // root.
        manager.bind(RootModule.class, title);
        // Running the looper again lets work posted during bind finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        OnlyModule only = (OnlyModule) root.children.get(0);
        OtherModule other = (OtherModule) root.children.get(1);
        assertSame(title, only.presenter.bound);
        assertNotNull(only.getView());
        // The child's view is added straight to the manager's root view, not to some other
        // container.
        assertSame(manager.rootView(), only.getView().getParent());
        assertEquals("hello", ((TextView) only.getView()).getText().toString());
        // The non-exclusive sibling never receives the model, and its view is set to GONE.
        assertNull(other.presenter.bound);
        assertEquals(View.GONE, other.getView().getVisibility());
        assertEquals(View.VISIBLE, only.getView().getVisibility());
    }
}
