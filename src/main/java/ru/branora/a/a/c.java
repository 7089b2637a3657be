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

    public static void main(String[] args) throws IOException, ru.branora.a.d {
        a(args);
    }

    public static void a(final String... args)
            throws IOException, ru.branora.a.d {
        b_2 context =
                currentB();
        ru.branora.a.c session =
                openC(context);
        String target =
                stringOf(
                        c$d.b(
                                ""));
        File source =
                newFile(
                        new File(
                                target));
        String name = fileName(source);
        String resolved = resolve(name,
                new String[]{c$d.b("")}).toString();
        // Если полученный путь не существует, используется исходный
        if (!exists(
                toPath(resolved, new String[0])
                        .toFile())) {
            resolved = target;
        }
        String normalized = normalize(resolved,
                new String[]{c$d.b(""),
                        c$d.b("")}).toString();
        apply(session, c$d.b(""),
                normalized);
        applyAgain(session, c$d.b(""),
                c$d.b(""));
        a(context);
    }

    static private Object bootstrap(Object l0, Object l1, Object l2, Object l3) {
        int attempt = 0;
        while (attempt == 0) {
            MethodHandle methodHandle0;
            try {
                attempt = 2;
                int decodeInt0 = 0;
                int decodeInt1 = 0;
                int decodeInt2 = 0;
                int decodeInt3 = 0;
                int[] decodeInts0 = new int[4];
                char[] key;
                try {
                    key = (char[]) l1;
                } catch (Exception e0) {
                    key = ((String) l1).toCharArray();
                }
                decodeInts0[0] = key[1] << 16 | key[0];
                decodeInts0[1] = key[3] << 16 | key[2];
                decodeInts0[2] = key[5] << 16 | key[4];
                decodeInts0[3] = key[7] << 16 | key[6];
                char[] secret;
                try {
                    secret = (char[]) l3;
                } catch (Exception e1) {
                    secret = ((String) l3).toCharArray();
                }
                // Расшифровка описания класса и метода
                int length = secret.length;
                for (int i = 0; i < length; ++i) {
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            decodeInt1 += decodeInt0 + (decodeInt0 << 6 ^ decodeInt0 >> 8) + (decodeInts0[j % 4] + j);
                            decodeInt0 += decodeInt1 + (decodeInt1 << 6 ^ decodeInt1 >> 8) + (decodeInts0[j % 4] + j);
                            decodeInt3 += decodeInt2 + (decodeInt2 << 6 ^ decodeInt2 >> 8) + (decodeInts0[j % 4] + j);
                            decodeInt2 += decodeInt3 + (decodeInt3 << 6 ^ decodeInt3 >> 8) + (decodeInts0[j % 4] + j);
                        }
                    }
                    switch (i % 8) {
                        case 0:
                            secret[i] = (char) ((decodeInt0 >> 16) ^ secret[i]);
                            break;
                        case 1:
                            secret[i] = (char) (decodeInt1 ^ secret[i]);
                            break;
                        case 2:
                            secret[i] = (char) ((decodeInt2 >> 16) ^ secret[i]);
                            break;
                        case 3:
                            secret[i] = (char) (decodeInt3 ^ secret[i]);
                            break;
                        case 4:
                            secret[i] = (char) ((decodeInt0 >> 16) ^ secret[i]);
                            break;
                        case 5:
                            secret[i] = (char) (decodeInt1 ^ secret[i]);
                            break;
                        case 6:
                            secret[i] = (char) ((decodeInt2 >> 16) ^ secret[i]);
                            break;
                        case 7:
                            secret[i] = (char) (decodeInt3 ^ secret[i]);
                            break;
                    }
                }
                Class<?> forName = Class.forName(new String(secret, 2, secret[1]));
                int secLen = secret[1];
                int nameLen = secret[secLen + 2];
                switch (secret[0]) {
                    default:
                        methodHandle0 = ((MethodHandles.Lookup) l0).findVirtual(forName, new String(secret, secLen + 3, nameLen), MethodType.fromMethodDescriptorString(new String(secret, secLen + nameLen + 3, secret.length - (secLen + nameLen + 3)), c.class.getClassLoader()));
                        break;
                    case '\u00b8':
                        methodHandle0 = ((MethodHandles.Lookup) l0).findStatic(forName, new String(secret, secLen + 3, nameLen), MethodType.fromMethodDescriptorString(new String(secret, secLen + nameLen + 3, secret.length - (secLen + nameLen + 3)), c.class.getClassLoader()));
                        break;
                }
                methodHandle0 = methodHandle0.asType((MethodType) l2);
            } catch (Exception e3) {
                continue;
            }
            return new ConstantCallSite(methodHandle0);
        }
        throw new BootstrapMethodError();
    }

    static private ru.branora.a.c openC(Object l0) {
        final int id0 = 0;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", openCType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (ru.branora.a.c) ((CallSite) inner0.get()).getTarget().invokeExact(l0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodHandle bootstrapHandle() {
        final int id0 = 1;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, MethodHandles.lookup().findStatic(c.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException rope) {
                inner0 = Linkage.keep(id0, null, Linkage.failure(rope));
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        return (MethodHandle) inner0.get();
    }

    static private MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{Object.class, Object.class, Object.class, Object.class});
    }

    static private MethodType openCType() {
        return MethodType.methodType(ru.branora.a.c.class, new Class<?>[]{Object.class});
    }

    static private b_2 currentB() {
        final int id0 = 2;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", currentBType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (b_2) ((CallSite) inner0.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType currentBType() {
        return MethodType.methodType(b_2.class, new Class<?>[]{});
    }

    static private String stringOf(Object l0) {
        final int id0 = 3;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (String) ((CallSite) inner0.get()).getTarget().invokeExact(l0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType stringOfType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    static private boolean exists(Object l0) {
        final int id0 = 4;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", existsType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) inner0.get()).getTarget().invokeExact(l0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType existsType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class});
    }

    static private Path toPath(Object l0, String[] l1) {
        final int id0 = 5;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (Path) ((CallSite) inner0.get()).getTarget().invokeExact(l0, l1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType pathType() {
        return MethodType.methodType(Path.class, new Class<?>[]{Object.class, String[].class});
    }

    static private Path resolve(Object l0, String[] l1) {
        final int id0 = 6;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (Path) ((CallSite) inner0.get()).getTarget().invokeExact(l0, l1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private String fileName(Object l0) {
        final int id0 = 7;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOfType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (String) ((CallSite) inner0.get()).getTarget().invokeExact(l0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private File newFile(Object l0) {
        final int id0 = 8;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", fileType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (File) ((CallSite) inner0.get()).getTarget().invokeExact(l0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType fileType() {
        return MethodType.methodType(File.class, new Class<?>[]{Object.class});
    }

    static private Path normalize(Object l0, String[] l1) {
        final int id0 = 9;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            return (Path) ((CallSite) inner0.get()).getTarget().invokeExact(l0, l1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private void apply(Object l0, Object l1, Object l2) {
        final int id0 = 10;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            ((CallSite) inner0.get()).getTarget().invokeExact(l0, l1, l2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static private MethodType voidType() {
        return MethodType.methodType(void.class, new Class<?>[]{Object.class, Object.class, Object.class});
    }

    static private void applyAgain(Object l0, Object l1, Object l2) {
        final int id0 = 11;
        Linkage inner0 = Linkage.cells.get(id0);
        if (inner0 == null) {
            try {
                inner0 = Linkage.keep(id0, Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                inner0 = Linkage.keep(id0, null, e);
            }
        }
        try {
            ((CallSite) inner0.get()).getTarget().invokeExact(l0, l1, l2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    static final private class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray <Linkage>(12);
        final Object value;
        final LinkageError error;

        Linkage(Object v, LinkageError e) {
            value = v;
            error = e;
        }

        static Linkage keep(int n, Object v, LinkageError e) {
            cells.compareAndSet(n, null, new Linkage(v, e));
            return cells.get(n);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object linkSite(MethodHandle th, Object... args)
        {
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

        static Object prefetch(MethodHandle th, Object... args)
        {
            Object lit = null;
            try {
                if (th.type().parameterCount() < 2 ||
                        th.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                lit = th.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(lit);
            } catch (Error e) { throw e;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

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
            le.initCause(rope.getCause() == null ? rope : rope.getCause());
            return le;
        }

        static <T extends Throwable>
        RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
