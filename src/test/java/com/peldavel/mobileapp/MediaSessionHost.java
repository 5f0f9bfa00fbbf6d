/*
 * Stands in for the system's media session service by using dynamic proxies. When the app creates
 * a session, the Manager shadow builds a host, keeps it in the static field and returns an
 * ISession proxy. Calls on that proxy go to onSession, which stores playback state, metadata and
 * queue and forwards each change to every registered controller callback. The session's controller
 * is an ISessionController proxy routed to onController, which answers reads from those fields and
 * turns transport controls into calls on the session's callback. Every relayed call goes through
 * call, which picks the interface method by name and argument count.
 */
package com.peldavel.mobileapp;

import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.ParcelableListBinder;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Process;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the device's media session service does and Robolectric leaves out: it keeps each
 * session's state and relays controllers' transport controls to the session and the session's
 * changes to the controllers. Use with {@code @Config(shadows = {MediaSessionHost.Manager.class,
 * MediaSessionHost.Controller.class})}.
 */
public final class MediaSessionHost {

    /** The session the app created last. */
    public static MediaSessionHost session;

    /**
     * The session's callback stub; media keys and controller transport controls all end up as
     * calls on it.
     */
    final ISessionCallback callback;
    /**
     * Controller callbacks kept in registration order; each session change goes to every one of
     * them.
     */
    final List<ISessionControllerCallback> controllers = new ArrayList<>();
    final ISessionController controller;
    /**
     * Kept as the objects the session passed and returned unchanged to controllers that ask for
     * them.
     */
    Object state;
    Object metadata;
    List<MediaSession.QueueItem> queue;

    MediaSessionHost(ISessionCallback callback) {
        this.callback = callback;
        // Built once per host, so every getController call on the session returns this same
        // controller.
        controller = proxy(ISessionController.class, this::onController);
    }

    /** The system side of MediaSessionManager: a new session. */
    @Implements(MediaSessionManager.class)
    public static class Manager extends org.robolectric.shadows.ShadowMediaSessionManager {
        @Implementation
        protected ISession createSession(@org.robolectric.annotation.ClassName("android.media.session.MediaSession$CallbackStub") Object callback,
                                         String tag, Bundle sessionInfo) {
            // Each new session replaces the static one, so tests can reach only the latest.
            session = new MediaSessionHost((ISessionCallback) callback);
            return proxy(ISession.class, session::onSession);
        }
    }

    /** The platform's own MediaController, talking to the session through the host. */
    @Implements(MediaController.class)
    public static class Controller {
    }

    /** A media key from a headset, delivered to the session as the device does. */
    public void pressMediaKey(int keyCode) {
        // A press is sent as a down event and then an up event, each in its own media button
        // intent.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
            // The target method is matched by name and argument count only, so these six arguments
            // must equal the callback method's parameter count.
            call(ISessionCallback.class, callback, "onMediaButton", RuntimeEnvironment.getApplication().getPackageName(),
                    Process.myPid(), Process.myUid(), intent, 0, null);
        }
    }

    private Object onSession(String name, Object[] args) {
        switch (name) {
            case "getController":
                return controller;
            case "setPlaybackState":
                state = args[0];
                notifyControllers("onPlaybackStateChanged", state);
                break;
            case "setMetadata":
                metadata = args[0];
                notifyControllers("onMetadataChanged", metadata);
                break;
            case "getBinderForSetQueue":
                // The queue arrives through the returned binder, not as an argument. Once the list
                // is received it is stored, and controllers get a ParceledListSlice of it.
                return new ParcelableListBinder<>(MediaSession.QueueItem.class, list -> {
                    queue = list;
                    notifyControllers("onQueueChanged", new ParceledListSlice<>(list));
                });
            case "resetQueue":
                queue = null;
                // The cast makes the varargs array hold one null argument, instead of the array
                // itself being null.
                notifyControllers("onQueueChanged", (Object) null);
                break;
            case "destroySession":
                notifyControllers("onSessionDestroyed");
                break;
            default:
        }
        return null;
    }

    private Object onController(String name, Object[] args) {
        switch (name) {
            case "registerCallback":
                controllers.add((ISessionControllerCallback) args[1]);
                return null;
            case "unregisterCallback":
                // Matched by binder rather than by object identity; every entry with that binder
                // is removed.
                controllers.removeIf(c -> c.asBinder() == ((IInterface) args[0]).asBinder());
                return null;
            case "getPlaybackState":
                return state;
            case "getMetadata":
                return metadata;
            case "getQueue":
                // A new slice on each call; null before any queue is set and after a reset.
                return queue == null ? null : new ParceledListSlice<>(queue);
            case "getPackageName":
                return RuntimeEnvironment.getApplication().getPackageName();
            case "sendMediaButton":
                call(ISessionCallback.class, callback, "onMediaButtonFromController", args[0], Process.myPid(), Process.myUid(),
                        new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
                return true;
            case "sendCommand":
            case "sendCustomAction":
            case "skipToQueueItem":
                // For example, sendCustomAction becomes onCustomAction, sendCommand becomes
                // onCommand, and skipToQueueItem becomes onSkipToTrack.
                name = name.equals("skipToQueueItem") ? "onSkipToTrack" : "on" + name.substring(4);
                break;
            default:
                // Any other name gets on plus the capitalised name, so play becomes onPlay and
                // seekTo becomes onSeekTo.
                name = "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        // A transport control: the session's callback hears it with the caller's package, pid
        // and uid.
        Object[] callArgs = new Object[args.length + 2];
        // A transport call must carry at least one argument, which stays first. For example,
        // seekTo(a, 5000) becomes onSeekTo(a, pid, uid, 5000), growing from two arguments to four.
        callArgs[0] = args[0];
        callArgs[1] = Process.myPid();
        callArgs[2] = Process.myUid();
        System.arraycopy(args, 1, callArgs, 3, args.length - 1);
        call(ISessionCallback.class, callback, name, callArgs);
        return null;
    }

    private void notifyControllers(String name, Object... args) {
        // Iterates over a copy, so a callback that registers or unregisters during the
        // notification does not disturb the loop.
        for (ISessionControllerCallback c : new ArrayList<>(controllers)) {
            call(ISessionControllerCallback.class, c, name, args);
        }
    }

    /**
     * Invokes the first public method of the type with that name and argument count. When nothing
     * matches it does nothing, and a reflective failure becomes an AssertionError naming the call
     * and its arguments.
     */
    private static void call(Class<?> type, Object target, String name, Object... args) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(name + Arrays.toString(args), e);
                }
                return;
            }
        }
    }

    interface Handler {
        Object handle(String name, Object[] args);
    }

    /** A binder interface whose calls go to the handler; unknown calls answer a default. */
    static <T extends IInterface> T proxy(Class<T> type, Handler handler) {
        Binder binder = new Binder();
        // Object's methods are answered by the proxy itself, based on identity, so they never
        // reach the handler.
        T proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            switch (m.getName()) {
                case "asBinder":
                    return binder;
                case "hashCode":
                    return System.identityHashCode(p);
                case "equals":
                    return p == a[0];
                case "toString":
                    return type.getSimpleName();
                default:
            }
            Object result = handler.handle(m.getName(), a == null ? new Object[0] : a);
            // A null answer stays null for void and reference returns. For a primitive return it
            // becomes false for boolean, 0L for long and the Integer 0 otherwise, so an int method
            // gets 0.
            return result != null || m.getReturnType() == void.class || !m.getReturnType().isPrimitive() ? result
                    : m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == long.class ? (Object) 0L : (Object) 0;
        }));
        // Attaching the proxy lets the binder's queryLocalInterface return it, so framework code
        // turning the binder back into the interface gets this proxy directly.
        binder.attachInterface(proxy, type.getName());
        return proxy;
    }
}
