/*
 * Runs an external command with a time limit and logs what it printed. The public entry
 * a(List,int) starts the process, hands stdout and stderr each to a background FutureTask, waits
 * up to the timeout, then logs the exit code, the output and, on a nonzero exit, the error text.
 * Starting, waiting, reading the exit value, getting the streams and boxing ints all go through
 * private helpers. Each helper links a CallSite once through bootstrap and caches that site, or
 * its LinkageError, in its own slot of the shared Linkage.cells array. Log texts and the charset
 * come from vk.j.
 */
package ru.branora.a.b;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class a {
    private static final Logger log = LoggerFactory.getLogger(a.class);

    /**
     * Throws IOException on timeout or when a stream read fails. Otherwise it returns the exit
     * code, or -1 when the wait is interrupted.
     */
    public static int a(List<String> command, int timeout) throws IOException {
        Process process = start(new ProcessBuilder(command));
        // both streams are read while the command runs, so a full pipe cannot stall it
        FutureTask<String> output = drain(inputStream(process), vk.j(""));
        FutureTask<String> errors = drain(errorStream(process), vk.j(""));
        // The value stays -1 only if InterruptedException comes before exitValue returns. An
        // interrupt during drained still returns the real code.
        int exitCode = -1;
        try {
            // The timeout is in seconds, so the overload's 30 means thirty seconds.
            if (!waitFor(process, timeout, TimeUnit.SECONDS)) {
                // The child is killed before the IOException is thrown, so it does not keep
                // running after the call has failed.
                process.destroyForcibly();
                log.error(vk.j(""), StringUtils.join(command, vk.j("")), boxTimeout(timeout));
                throw new IOException(vk.j(""));
            }
            exitCode = exitValue(process);
            log.debug(vk.j(""), StringUtils.join(command, vk.j("")), boxExitCode(exitCode));
            // Blocks until the stdout reader thread has read its stream to the end.
            log.info(vk.j(""), drained(output));
            if (exitCode != 0) {
                // Stderr is only collected and logged on failure. On success its task still runs,
                // but its text is dropped.
                log.error(vk.j(""), drained(errors));
            }
        } catch (InterruptedException ex) {
            log.error(vk.j(""), ex);
        }

        return exitCode;
    }

    public static int a(List<String> command) throws IOException {
        return a(command, 30);
    }

    /**
     * IOUtils.toString reads the stream to its end on a new thread. An IOException it throws is
     * kept by the FutureTask and surfaces later from get as an ExecutionException.
     */
    private static FutureTask<String> drain(InputStream stream, String charset) {
        FutureTask<String> task = new FutureTask<>(() -> IOUtils.toString(stream, charset));
        new Thread(task).start();
        return task;
    }

    /**
     * Waits with no limit. The cause of an ExecutionException is rewrapped as an IOException, so
     * read failures reach the caller of a as I/O errors.
     */
    private static String drained(FutureTask<String> task) throws IOException, InterruptedException {
        try {
            return task.get();
        } catch (ExecutionException failure) {
            throw new IOException(failure.getCause());
        }
    }

    // Bootstrap for the call sites below: decodes the target class, method name and descriptor
    // from the encoded characters and binds a static or virtual handle to it.
    private static Object bootstrap(Object lookup, Object key, Object type, Object encoded) {
        MethodHandle result;
        try {
            int i, i0, i1, i2, i3;
            i0 = i1 = i2 = i3 = 0;
            int[] temp = new int[4];
            // Only the first eight key chars are used, packed two per int with the lower-indexed
            // char in the low 16 bits. For example, chars 0x41 and 0x42 give temp[0] = 0x00420041.
            char[] realKey = key instanceof char[] ? (char[]) key : ((String) key).toCharArray();
            temp[0] = ((realKey[1] << 16) | (realKey[0]));
            temp[1] = ((realKey[3] << 16) | (realKey[2]));
            temp[2] = ((realKey[5] << 16) | (realKey[4]));
            temp[3] = ((realKey[7] << 16) | (realKey[6]));

            // Decoding happens in place. When encoded is already a char[], that same array is
            // overwritten.
            char[] chars = encoded instanceof char[] ? (char[]) encoded : ((String) encoded).toCharArray();

            // At the start of each eight-char block, the four state ints are stirred for 48 rounds
            // with temp and the round index. The state carries over between blocks, so every block
            // gets fresh key bytes.
            for (i = 0; i < chars.length; i++) {
                if ((i % 8) == 0) {
                    for (int idx = 0; idx <= 47; idx++) {
                        i0 += i1 + ((i1 << 6) ^ (i1 >> 8)) + (temp[idx % 4] + idx);
                        i1 += i0 + ((i0 << 6) ^ (i0 >> 8)) + (temp[idx % 4] + idx);
                        i2 += i3 + ((i3 << 6) ^ (i3 >> 8)) + (temp[idx % 4] + idx);
                        i3 += i2 + ((i2 << 6) ^ (i2 >> 8)) + (temp[idx % 4] + idx);
                    }
                }
                // Each char is XORed with the low 16 bits of one state word. Positions 0 and 4 use
                // bits 16 to 31 of i1, 1 and 5 use i0, 2 and 6 use the upper half of i3, and 3 and
                // 7 use i2.
                switch(i % 8) {
                    case 0: chars[i] = (char) (chars[i] ^ (i1 >> 16)); break;
                    case 1: chars[i] = (char) (chars[i] ^ i0); break;
                    case 2: chars[i] = (char) (chars[i] ^ (i3 >> 16)); break;
                    case 3: chars[i] = (char) (chars[i] ^ i2); break;
                    case 4: chars[i] = (char) (chars[i] ^ (i1 >> 16)); break;
                    case 5: chars[i] = (char) (chars[i] ^ i0); break;
                    case 6: chars[i] = (char) (chars[i] ^ (i3 >> 16)); break;
                    case 7: chars[i] = (char) (chars[i] ^ i2); break;
                }
            }

            MethodHandles.Lookup caller = (MethodHandles.Lookup) lookup;
            // The decoded layout is: chars[0] is the kind, chars[1] is the class name length n,
            // the class name follows, then chars[n+2] is the method name length m, then the name,
            // and the rest is the descriptor. With n=3 and m=2, the class is at 2 to 4, its length
            // at 5, the name at 6 to 7, and the descriptor starts at 8.
            Class clazz = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle handle;
            // A kind of 184 gives findStatic and any other value gives findVirtual. A virtual
            // handle takes its receiver as the first parameter, which is why helpers such as
            // waitFor take the process first.
            switch(chars[0]) {
                case 184: handle = caller.findStatic(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, (chars[1] + chars[chars[1] + 2] + 3), chars.length - (chars[1] + chars[chars[1] + 2] + 3)), a.class.getClassLoader())); break;
                default: handle = caller.findVirtual(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, (chars[1] + chars[chars[1] + 2] + 3), chars.length - (chars[1] + chars[chars[1] + 2] + 3)), a.class.getClassLoader()));
            }
            // asType adapts the found handle to the requested call type, for example an Object
            // receiver to a Process one. Without it, the helpers' invokeExact calls would not
            // match the handle's type.
            result = handle.asType((MethodType) type);
        } catch (Exception e) {
            // Any failure, including an index error from a bad layout, becomes a
            // BootstrapMethodError with no cause.
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(result);
    }

    private static Process start(Object builder) {
        // The first call links through bootstrap and stores the result in slot 0. Because keep
        // returns whichever Linkage won, concurrent first calls share one site.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", startType(), ""),
                        null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so later calls rethrow the same error
                // without linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact type (Object)Process, which the Object argument and the
            // cast supply.
            return (Process) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable invokeFailure) {
            // pass never returns. The throw statement only satisfies the compiler, while checked
            // throwables escape unwrapped.
            throw Linkage.pass(invokeFailure);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Slot 1 holds the handle to bootstrap that every other helper uses to link its
                // site.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(a.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException reflective) {
                // A reflective lookup failure is turned into the matching LinkageError before
                // caching.
                linked = Linkage.keep(1, null, Linkage.failure(reflective));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // The four Object parameters must match bootstrap's declared signature exactly, or
        // findStatic fails.
        Class[] types = new Class[]{Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, types);
    }

    private static MethodType startType() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(Process.class, types);
    }

    private static boolean waitFor(Object process, long timeout, Object timeUnit) throws InterruptedException {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", waitForType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // The long timeout stays primitive in the call type (Object,long,Object)boolean, so it
            // is passed without boxing.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(process, timeout, timeUnit);
        } catch (Throwable invokeFailure) {
            throw Linkage.pass(invokeFailure);
        }
    }

    private static MethodType waitForType() {
        Class[] types = new Class[]{Object.class, Long.TYPE, Object.class};
        return MethodType.methodType(Boolean.TYPE, types);
    }

    private static Integer boxTimeout(int timeout) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // boxTimeout and boxExitCode share intBoxType, but they use slots 3 and 5, so each
                // links and keeps its own site.
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intBoxType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(timeout);
        } catch (Throwable invokeFailure) {
            throw Linkage.pass(invokeFailure);
        }
    }

    private static MethodType intBoxType() {
        Class[] types = new Class[]{Integer.TYPE};
        return MethodType.methodType(Integer.class, types);
    }

    private static int exitValue(Object process) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", exitValueType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            // Slot 4 links exitValue, whose call type returns a primitive int.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(process);
        } catch (Throwable invokeFailure) {
            throw Linkage.pass(invokeFailure);
        }
    }

    private static MethodType exitValueType() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, types);
    }

    private static Integer boxExitCode(int exitCode) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intBoxType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(exitCode);
        } catch (Throwable invokeFailure) {
            throw Linkage.pass(invokeFailure);
        }
    }

    private static InputStream inputStream(Object process) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                // inputStream and errorStream share streamType but use slots 6 and 7, so they keep
                // separate sites.
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", streamType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (InputStream) ((CallSite) linked.get()).getTarget().invokeExact(process);
        } catch (Throwable invokeFailure) {
            throw Linkage.pass(invokeFailure);
        }
    }

    private static MethodType streamType() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(InputStream.class, types);
    }

    private static InputStream errorStream(Object process) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", streamType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (InputStream) ((CallSite) linked.get()).getTarget().invokeExact(process);
        } catch (Throwable invokeFailure) {
            throw Linkage.pass(invokeFailure);
        }
    }

    // Caches each linked call site (or its linkage error) once per slot.
    private static final class Linkage {
        /**
         * There are eight slots, 0 to 7, one per helper. Each slot is written at most once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int slot, Object value, LinkageError error) {
            // compareAndSet installs the new Linkage only into an empty slot. A thread that loses
            // the race gets the winner back, and its own object is dropped.
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * A cached error is rethrown on every call, not only the first.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * The arguments are lookup, name, type and encoded data, so arguments[2] is the expected
         * MethodType. The result must be a CallSite whose target type equals it. Errors pass
         * through as they are, and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return result;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Only bootstrap handles with at least two parameters and a Lookup first are
                // accepted. The identity handle for the class in arguments[2] checks the result
                // against that class, and a mismatch ends up as BootstrapMethodError.
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflective) {
            // A LinkageError cause is returned as it is. Otherwise the exception maps to a
            // matching error, with later checks winning and IncompatibleClassChangeError as the
            // default. The cause is set to the exception's own cause, or to the exception itself
            // when it has none.
            if (reflective.getCause() instanceof LinkageError) {
                return (LinkageError) reflective.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(reflective.getMessage());
                if (reflective instanceof IllegalAccessException) {
                    error = new IllegalAccessError(reflective.getMessage());
                }

                if (reflective instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(reflective.getMessage());
                }

                if (reflective instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(reflective.getMessage());
                }

                error.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
                return error;
            }
        }

        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
