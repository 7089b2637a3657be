/*
 * Runs one operation on the argument of a and logs a line before and after it, with each inner
 * call made through a call site that is linked on first use and then cached. Each private helper
 * owns one slot of Linkage.cells, asks bootstrap through Linkage.site for a call site of its own
 * method type, and invokes that site's target with invokeExact. bootstrap turns its encoded data
 * into a class, a method name and a descriptor, looks up that method and wraps it in a
 * ConstantCallSite. Linkage stores either the result or the LinkageError, so the first outcome of
 * each slot, good or bad, is reused by all later calls and threads.
 */
package ru.branora.a;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class f {
    private static final Logger LOG = LoggerFactory.getLogger(f.class);

    /**
     * The first message is computed from resolveName(b) before runVoid(b) runs and the second from
     * resolveOther after it, so swapping these lines changes what each message reflects.
     */
    public static void a(b_2 b) throws IOException, d {
        LOG.info(a$i.a(""), describe(resolveName(b), a$i.a("")));
        runVoid(b);
        LOG.info(a$i.a(""), resolveOther(resolveOther(b), a$i.a("")));
    }

    /**
     * Called through Linkage.site with the lookup, a name, the requested MethodType and encoded
     * data; name and data may each be a char array or a String. Any failure, from an unknown class
     * to a missing method, is reported as a BootstrapMethodError with no cause.
     */
    private static Object bootstrap(Object lookup, Object name, Object type, Object data) {
        MethodHandle handle;
        try {
            int h0 = 0;
            int h1 = 0;
            int h2 = 0;
            int h3 = 0;
            int[] seed = new int[4];
            char[] key;
            try {
                key = (char[]) name;
            } catch (Exception ex) {
                key = ((String) name).toCharArray();
            }
            // The first eight chars of name pack into four 32-bit seeds, with the odd index in the
            // high half: chars 0x0001 and 0x0002 at indexes 0 and 1 give seed[0] = 0x00020001.
            // Fewer than eight chars throws here and ends in BootstrapMethodError.
            seed[0] = key[1] << 16 | key[0];
            seed[1] = key[3] << 16 | key[2];
            seed[2] = key[5] << 16 | key[4];
            seed[3] = key[7] << 16 | key[6];
            char[] text;
            try {
                text = (char[]) data;
            } catch (Exception ex) {
                text = ((String) data).toCharArray();
            }
            // Decoding happens in place; when data was a char[], the caller's own array is
            // overwritten.
            int length = text.length;
            for (int i = 0; i < length; i++) {
                if (i % 8 == 0) {
                    // refresh the keystream every eight chars
                    for (int round = 0; round <= 47; round++) {
                        // The four accumulators are never reset, so each eight-char block
                        // continues from the state left by the previous block's 48 rounds, and
                        // reordering these four lines changes every key that follows.
                        h1 += h0 + (h0 << 6 ^ h0 >> 8) + (seed[round % 4] + round);
                        h0 += h1 + (h1 << 6 ^ h1 >> 8) + (seed[round % 4] + round);
                        h3 += h2 + (h2 << 6 ^ h2 >> 8) + (seed[round % 4] + round);
                        h2 += h3 + (h3 << 6 ^ h3 >> 8) + (seed[round % 4] + round);
                    }
                }
                // Each char is XORed with 16 bits of one accumulator: positions 0 and 4 of a block
                // take the high half of h0, 1 and 5 the low half of h1 (the char cast drops the
                // rest), 2 and 6 the high half of h2, and 3 and 7 the low half of h3. Since i is
                // never negative, default is never reached.
                switch (i % 8) {
                    case 0:
                        text[i] = (char) (h0 >> 16 ^ text[i]);
                        break;
                    case 1:
                        text[i] = (char) (h1 ^ text[i]);
                        break;
                    case 2:
                        text[i] = (char) (h2 >> 16 ^ text[i]);
                        break;
                    case 3:
                        text[i] = (char) (h3 ^ text[i]);
                        break;
                    case 4:
                        text[i] = (char) (h0 >> 16 ^ text[i]);
                        break;
                    case 5:
                        text[i] = (char) (h1 ^ text[i]);
                        break;
                    case 6:
                        text[i] = (char) (h2 >> 16 ^ text[i]);
                        break;
                    case 7:
                        text[i] = (char) (h3 ^ text[i]);
                        break;
                    default:
                        break;
                }
            }
            // Decoded layout: text[0] selects the lookup kind, text[1] is the class-name length n,
            // the class name fills indexes 2 to n+1, text[n+2] is the method-name length m, the
            // name fills n+3 to n+m+2, and the descriptor runs to the end. With n = 5 and m = 3,
            // the name sits at 8 to 10 and the descriptor starts at 11.
            Class<?> owner = Class.forName(new String(text, 2, text[1]));
            MethodHandle found;
            switch (text[0]) {
                // 0xB8 is the invokestatic opcode
                case '\u00b8':
                    // The descriptor is resolved with this class's loader, so every type named in
                    // it must be visible to that loader.
                    found = ((MethodHandles.Lookup) lookup)
                            .findStatic(owner, new String(text, text[1] + 3, text[text[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(text, text[1] + text[text[1] + 2] + 3,
                            text.length - (text[1] + text[text[1] + 2] + 3)), f.class.getClassLoader()));
                    break;
                // Any other selector uses findVirtual, whose handle takes the receiver as its
                // first parameter.
                default:
                    found = ((MethodHandles.Lookup) lookup)
                            .findVirtual(owner, new String(text, text[1] + 3, text[text[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(text, text[1] + text[text[1] + 2] + 3,
                            text.length - (text[1] + text[text[1] + 2] + 3)), f.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the type the caller asked for, and Linkage.site
            // later checks that the target type equals it exactly.
            handle = found.asType((MethodType) type);
        } catch (Exception ex) {
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(handle);
    }

    /**
     * Uses slot 0. The String cast and the two Object arguments give the invokeExact call the type
     * (Object,Object)String, which must equal stringPairType or the call throws
     * WrongMethodTypeException.
     */
    private static String describe(Object p0, Object p1) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A failed link is stored too, so every later call rethrows the same error instead
                // of retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            // pass rethrows the target's exception unchanged, whether checked or not; the throw
            // keyword only satisfies the compiler.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle to bootstrap itself, which every other slot shares; bootstrap's
     * signature must match bootstrapType, four Objects to Object, or findStatic fails.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(f.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError, so they can be cached and
                // rethrown by get.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class, Object.class});
    }

    private static MethodType stringPairType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Uses slot 2, with the same scheme as describe but typed by cType, so the site returns a c
     * from one Object.
     */
    private static c resolveName(Object p0) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cType() {
        return MethodType.methodType(c.class, new Class<?>[]{Object.class});
    }

    private static void runVoid(Object p0) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        // Calling invokeExact without using a result matches the void return in voidType;
        // assigning the result would change the call type and fail.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType voidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class});
    }

    /**
     * Also typed by stringPairType, but slot 4 keeps its own cell, so it links independently of
     * describe.
     */
    private static String resolveOther(Object p0, Object p1) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses slot 5; a calls this one-argument form first and passes its result into the
     * two-argument form.
     */
    private static c resolveOther(Object p0) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * A six-slot, write-once cache of link results shared by the helpers above; each entry holds
     * either a value or the LinkageError raised while producing it.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(6);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell, so when two threads link at once, the loser
            // discards its own result and returns the winner's.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle boot, Object... params) {
            try {
                final Object result = boot.invokeWithArguments(params);
                if (result instanceof CallSite) {
                    final CallSite cs = (CallSite) result;
                    // params[2] is the requested MethodType; a site whose target type differs
                    // would make the later invokeExact fail, so it is rejected here.
                    if (cs.getTarget().type().equals(params[2])) {
                        return cs;
                    } else {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable e2) {
                throw new BootstrapMethodError(e2);
            }
        }

        /**
         * Accepts only a boot handle that takes at least two parameters with a Lookup first; its
         * result goes through an identity handle of the class in params[2], which casts it to that
         * class.
         */
        static Object constant(MethodHandle boot, Object... params) {
            try {
                if (boot.type().parameterCount() >= 2 &&
                        boot.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) params[2]).invoke(boot.invokeWithArguments(params));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable e2) {
                throw new BootstrapMethodError(e2);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError already carried as the cause is returned as is.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the fallback; the checks below replace it for
            // access, missing-method and missing-field failures.
            LinkageError e = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                e = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the original's cause when there is one, else the exception itself.
            e.initCause(ex.getCause() == null ? ex : ex.getCause());
            return e;
        }

        /**
         * Erasure makes the cast to T unchecked, so any Throwable leaves here undeclared; the
         * RuntimeException return type lets callers write throw pass(e).
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }
}
