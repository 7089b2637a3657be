/*
 * Runs a startup sequence in which every outside call goes through a lazily linked call site
 * instead of a direct invocation. The entry point a(String...) first gets a context and a session.
 * It then builds a File from a string, derives a path and checks it, and normalizes the result. It
 * passes values to two three-argument calls on the session and ends by handing the context to
 * a(context). Each private helper owns one slot in Linkage.cells: on first use it runs bootstrap
 * through linkSite, caches the CallSite or the LinkageError, and then calls the site's target with
 * invokeExact.
 */
package ru.branora.a.a;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReferenceArray;

import ru.branora.a.b_2;
import ru.branora.a.f;

public final class c extends f {

    /**
     * Delegates straight to a(String...), so both entry points share one path.
     */
    public static void main(String[] args) throws IOException, ru.branora.a.d {
        a(args);
    }

    public static void a(final String... args)
            throws IOException, ru.branora.a.d {
        // The context is fetched first because both the session and the closing a(context) call
        // depend on it.
        b_2 context =
                currentB();
        ru.branora.a.c session =
                openC(context);
        // stringOf receives the result of c$d.b and returns a String; that string is kept as
        // target and reused when the resolved path is rejected.
        String target =
                stringOf(
                        c$d.b(
                                ""));
        // The File built from target goes through the newFile site, and the File it returns is
        // what fileName reads.
        File source =
                newFile(
                        new File(
                                target));
        String name = fileName(source);
        // The Path from resolve is turned into text at once, so the existence check and normalize
        // both start from that String rather than from the Path.
        String resolved = resolve(name,
                new String[]{c$d.b("")}).toString();
        // Если полученный путь не существует, используется исходный
        if (!exists(
                toPath(resolved, new String[0])
                        .toFile())) {
            resolved = target;
        }
        // The normalized Path is also converted to a String before it is handed to the session.
        String normalized = normalize(resolved,
                new String[]{c$d.b(""),
                        c$d.b("")}).toString();
        // apply and applyAgain share voidType, so each must link to a member whose adapted type is
        // void with three Object parameters; session is the first argument to both.
        apply(session, c$d.b(""),
                normalized);
        applyAgain(session, c$d.b(""),
                c$d.b(""));
        // Runs after both session calls, so whatever they set is in place before the context is
        // passed on.
        a(context);
    }

    /**
     * Resolves a method handle from encoded text and wraps it in a ConstantCallSite, so a linked
     * site never changes target. lookup must be a MethodHandles.Lookup, type a MethodType, and
     * name and info either char[] or String.
     */
    static private Object bootstrap(Object lookup, Object name, Object type, Object info) {
        int attempt = 0;
        // The body runs at most once: attempt is set to 2 before any work, so a caught exception
        // makes continue re-test the loop, leave it, and end in BootstrapMethodError without the
        // original cause.
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                int stateA = 0;
                int stateB = 0;
                int stateC = 0;
                int stateD = 0;
                int[] key = new int[4];
                char[] keyChars;
                try {
                    // A ClassCastException here sends a String name to the catch, which copies it
                    // into a new array; a char[] name is used as given.
                    keyChars = (char[]) name;
                } catch (Exception e) {
                    keyChars = ((String) name).toCharArray();
                }
                // The first eight characters become four 32-bit key words, odd index in the high
                // half; for characters 0x0041 then 0x0042, key[0] is 0x00420041. A name shorter
                // than eight characters throws here and ends in BootstrapMethodError.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] secret;
                try {
                    // A char[] info is decoded in place and so altered for the caller; a String
                    // info is copied by toCharArray first.
                    secret = (char[]) info;
                } catch (Exception e) {
                    secret = ((String) info).toCharArray();
                }
                // Расшифровка описания класса и метода
                int length = secret.length;
                // The four state words are never reset, so each eight-character block is decoded
                // with state that depends on all earlier blocks.
                for (int i = 0; i < length; ++i) {
                    if (i % 8 == 0) {
                        // At the start of every block the state is mixed 48 more rounds, each
                        // round adding shifted and xored state plus key[j % 4] + j.
                        for (int j = 0; j <= 47; ++j) {
                            stateB += stateA + (stateA << 6 ^ stateA >> 8) + (key[j % 4] + j);
                            stateA += stateB + (stateB << 6 ^ stateB >> 8) + (key[j % 4] + j);
                            stateD += stateC + (stateC << 6 ^ stateC >> 8) + (key[j % 4] + j);
                            stateC += stateD + (stateD << 6 ^ stateD >> 8) + (key[j % 4] + j);
                        }
                    }
                    // Positions 0 and 4 use the high 16 bits of stateA, 2 and 6 the high bits of
                    // stateC, and odd positions the low 16 bits of stateB or stateD, which the
                    // char cast keeps; xor with the same stream undoes the encoding.
                    switch (i % 8) {
                        case 0:
                            secret[i] = (char) ((stateA >> 16) ^ secret[i]);
                            break;
                        case 1:
                            secret[i] = (char) (stateB ^ secret[i]);
                            break;
                        case 2:
                            secret[i] = (char) ((stateC >> 16) ^ secret[i]);
                            break;
                        case 3:
                            secret[i] = (char) (stateD ^ secret[i]);
                            break;
                        case 4:
                            secret[i] = (char) ((stateA >> 16) ^ secret[i]);
                            break;
                        case 5:
                            secret[i] = (char) (stateB ^ secret[i]);
                            break;
                        case 6:
                            secret[i] = (char) ((stateC >> 16) ^ secret[i]);
                            break;
                        case 7:
                            secret[i] = (char) (stateD ^ secret[i]);
                            break;
                    }
                }
                // Decoded layout: char 0 picks the lookup kind, char 1 is the owner name length n,
                // then the owner name, then at n + 2 the member name length m, the member name,
                // and the descriptor to the end; with n = 5 and m = 3 the owner is chars 2 to 6,
                // the name chars 8 to 10, the descriptor from 11.
                Class<?> owner = Class.forName(new String(secret, 2, secret[1]));
                int secLen = secret[1];
                int nameLen = secret[secLen + 2];
                switch (secret[0]) {
                    default:
                        // The descriptor is parsed with the class loader of c, so every type it
                        // names must be visible to that loader.
                        handle = ((MethodHandles.Lookup) lookup).findVirtual(owner, new String(secret, secLen + 3, nameLen), MethodType.fromMethodDescriptorString(new String(secret, secLen + nameLen + 3, secret.length - (secLen + nameLen + 3)), c.class.getClassLoader()));
                        break;
                    case '\u00b8':
                        handle = ((MethodHandles.Lookup) lookup).findStatic(owner, new String(secret, secLen + 3, nameLen), MethodType.fromMethodDescriptorString(new String(secret, secLen + nameLen + 3, secret.length - (secLen + nameLen + 3)), c.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call site's declared type; linkSite then checks
                // that the target type equals that type exactly.
                handle = handle.asType((MethodType) type);
            } catch (Exception e) {
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Runs the target linked in cell 0 with one argument; a cached link failure is rethrown by get
     * on every call, so linking is never retried.
     */
    static private ru.branora.a.c openC(Object first) {
        final int cell = 0;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                // If two threads race here, keep stores only the first result and both use it.
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", openCType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            // invokeExact needs the cast and the Object argument to match openCType exactly, or a
            // WrongMethodTypeException is thrown.
            return (ru.branora.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked or not; the throw keyword only satisfies the
            // compiler.
            throw Linkage.pass(t);
        }
    }

    /**
     * Finds the private static bootstrap method once and caches its handle in cell 1; every other
     * helper calls this before linking its own site.
     */
    static private MethodHandle bootstrapHandle() {
        final int cell = 1;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, MethodHandles.lookup().findStatic(c.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException rope) {
                // Reflective failures are turned into matching LinkageErrors so they can be cached
                // and rethrown like other link errors.
                linked = Linkage.keep(cell, null, Linkage.failure(rope));
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    static private MethodType bootstrapType() {
        // Must match the signature of bootstrap: four Object parameters returning Object, in the
        // order linkSite passes them.
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class, Object.class});
    }

    static private MethodType openCType() {
        return MethodType.methodType(ru.branora.a.c.class, new Class<?>[]{Object.class});
    }

    /**
     * Same pattern as openC, using cell 2 and a target with no arguments.
     */
    static private b_2 currentB() {
        final int cell = 2;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", currentBType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            return (b_2) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType currentBType() {
        return MethodType.methodType(b_2.class, new Class<?>[]{});
    }

    /**
     * Uses cell 3 and shares stringOfType with fileName, though each links its own target.
     */
    static private String stringOf(Object first) {
        final int cell = 3;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType stringOfType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * The cast is to primitive boolean because existsType returns boolean; Boolean would not match
     * under invokeExact.
     */
    static private boolean exists(Object first) {
        final int cell = 4;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", existsType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType existsType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class});
    }

    /**
     * toPath, resolve and normalize share pathType but keep separate cells, so each links its own
     * target.
     */
    static private Path toPath(Object first, String[] second) {
        final int cell = 5;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The second parameter is a plain String[], so callers pass an array explicitly, possibly
     * empty as toPath's caller does.
     */
    static private MethodType pathType() {
        return MethodType.methodType(Path.class, new Class<?>[]{Object.class, String[].class});
    }

    static private Path resolve(Object first, String[] second) {
        final int cell = 6;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private String fileName(Object first) {
        final int cell = 7;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses cell 8; the File returned is whatever the linked target produces from its argument.
     */
    static private File newFile(Object first) {
        final int cell = 8;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", fileType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            return (File) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType fileType() {
        return MethodType.methodType(File.class, new Class<?>[]{Object.class});
    }

    static private Path normalize(Object first, String[] second) {
        final int cell = 9;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The target is invoked only for its effect; there is no result to cast.
     */
    static private void apply(Object first, Object second, Object third) {
        final int cell = 10;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType voidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class, Object.class});
    }

    static private void applyAgain(Object first, Object second, Object third) {
        final int cell = 11;
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(cell, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Immutable outcome of one link attempt, holding either a value or a LinkageError.
     */
    static final private class Linkage {
        /**
         * One slot per helper, indexed 0 to 11; a new helper needs its own index and a larger
         * array, or get and compareAndSet throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray <Linkage>(12);
        final Object value;
        final LinkageError error;

        Linkage(Object v, LinkageError e) {
            value = v;
            error = e;
        }

        static Linkage keep(int n, Object v, LinkageError e) {
            // compareAndSet succeeds only on an empty slot, so the first stored result, success or
            // failure, wins and later ones are dropped; reading back returns that winner.
            cells.compareAndSet(n, null, new Linkage(v, e));
            return cells.get(n);
        }

        Object get() {
            if (error != null) {
                // A stored error is thrown again, the same instance, on every call.
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap handle with lookup, name, type and info, then checks that the result
         * is a CallSite whose target type equals args[2].
         */
        static Object linkSite(MethodHandle th, Object... args)
        {
            // Errors propagate unchanged, while other throwables, including the ClassCastException
            // and WrongMethodTypeException from the checks, are wrapped in BootstrapMethodError.
            try {
                Object site = th.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) { throw e;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        static Object constant(MethodHandle th, Object... args)
        {
            try {
                if (th.type().parameterCount() < 2 ||
                        th.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(th.invokeWithArguments(args));
            } catch (Error e) { throw e;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        /**
         * Maps a reflective exception to IllegalAccessError, NoSuchMethodError or NoSuchFieldError
         * by its type, and to IncompatibleClassChangeError otherwise; a cause that is already a
         * LinkageError is returned as is.
         */
        static LinkageError failure(ReflectiveOperationException rope) {
            if (rope.getCause() instanceof LinkageError)
                return (LinkageError) rope.getCause();
            LinkageError le = new IncompatibleClassChangeError(rope.getMessage());
            if (rope instanceof IllegalAccessException)
                le = new IllegalAccessError(rope.getMessage());
            if (rope instanceof NoSuchMethodException)
                le = new NoSuchMethodError(rope.getMessage());
            if (rope instanceof NoSuchFieldException)
                le = new NoSuchFieldError(rope.getMessage());
            // The new error's cause is the exception's own cause when there is one, otherwise the
            // exception itself.
            le.initCause(rope.getCause() == null ? rope : rope.getCause());
            return le;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable leaves undeclared; the
         * RuntimeException return type only lets callers write throw pass(t), and the method never
         * returns normally.
         */
        static <T extends Throwable>
        RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
