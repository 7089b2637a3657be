/*
 * Runs a startup sequence in which every outside operation goes through a call site that is linked
 * on first use. main forwards to a(String...), which gets a b_2 context and a c session, builds
 * and checks a path, writes two entries into the session and finally passes the context to a. Each
 * wrapper method owns one slot in Linkage.cells, links that slot once through bootstrap, and then
 * calls the site's target with invokeExact. bootstrap decodes key and data into a class name, a
 * member name and a method descriptor, and binds a static or virtual handle. Linkage stores either
 * the linked value or its LinkageError per slot, so a failed link is rethrown on every later call.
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

public final class d extends f
{
    /**
     * Entry point; all work, and both checked exceptions, come from a(String...).
     */
    public static void main(String[] args) throws IOException, ru.branora.a.d
    {
        a(args);
    }

    /**
     * The steps must run in this order: the session is obtained from the context, the checked path
     * decides what gets joined, and the context is handed on only after both session writes.
     */
    public static void a(final String... args) throws IOException, ru.branora.a.d
    {
        final b_2 context = acquireB();
        final ru.branora.a.c session = acquireC(context);
        // The base string comes from node 3 applied to the a$b.H result; it is also the fallback
        // if the check below fails.
        final String target = asString(a$b.H(""));

        // The File built from target passes through node 8, and node 7 then turns the result into
        // the text that is resolved next.
        final File source = toFile(new File(target));
        final String name = toText(source);
        // Node 6 takes the text and a one-element part array; toString turns the Path into the
        // string that node 5 rebuilds and node 4 tests.
        String resolved = resolvePath(name, new String[] { a$b.H("") }).toString();

        // если полученный путь не прошёл проверку, берётся исходный
        if (!check(toPath(resolved, new String[0]).toFile()))
        {
            // The fallback is the raw target string, not the derived name, so the join below
            // starts from either the checked path or target.
            resolved = target;
        }
        // Node 9 appends two parts to the chosen base; the resulting string is the value written
        // into the session next.
        final String joined = joinPath(resolved, new String[] { a$b.H(""), a$b.H("") }).toString();
        // Node 10 receives the session as its first argument, then a key-like value and the joined
        // path.
        put(session, a$b.H(""), joined);
        store(session, a$b.H(""), a$b.H(""));
        // The context goes to a only after the session has received both entries.
        a(context);
    }

    /** Вспомогательный дешифратор: расшифровывает описание метода и связывает узел вызова. */
    private static Object bootstrap(Object lookup, Object key, Object type, Object data)
    {
        // Stays null until findStatic or findVirtual succeeds; asType then replaces it with the
        // adapted handle.
        MethodHandle handle = null;
        boolean attempted = false;
        int round;
        int index;
        int length;
        char[] chars;
        int[] keyWords;
        int stateD;
        int stateC;
        int stateB;
        int stateA;
        char[] keyChars;

        // The body runs once: attempted is set at its start, so an exception's continue reaches
        // the condition, which ends the loop and falls through to BootstrapMethodError; success
        // returns from inside.
        do
        {
            try
            {
                attempted = true;
                // ключ и данные приходят либо как char[], либо как String
                try
                {
                    // A failed cast throws ClassCastException and falls through to the String
                    // branch; a char[] key is used as given, while a String yields a fresh array.
                    keyChars = (char[]) key;
                }
                catch (final Exception e)
                {
                    keyChars = ((String) key).toCharArray();
                }

                // All four state words restart at zero on every call, so each decode depends only
                // on its own key and data.
                stateA = 0;
                stateB = 0;
                stateC = 0;
                stateD = 0;
                keyWords = new int[4];
                // Eight key chars are packed into four ints, the odd char in the high half; for
                // example 0x41 then 0x42 gives 0x00420041. Keys shorter than eight chars throw,
                // which ends in BootstrapMethodError.
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];

                try
                {
                    // A char[] data argument is decoded in place, because the cast does not copy
                    // it; a String argument is decoded in a new array.
                    chars = (char[]) data;
                }
                catch (final Exception e)
                {
                    chars = ((String) data).toCharArray();
                }

                length = chars.length;

                // Each char is XORed with a 16-bit slice of one state word; applying the same
                // stream again restores the input.
                for (index = 0; index < length; index++)
                {
                    // The state advances only at indices 0, 8, 16 and so on, so each block of
                    // eight chars shares one state.
                    if (index % 8 == 0)
                    {
                        // Each block runs 48 mixing rounds; round % 4 cycles through the four key
                        // words and round is added as well.
                        for (round = 0; round <= 47; round++)
                        {
                            // Pairs A/B and C/D evolve independently but use the same round keys;
                            // int overflow wraps silently, and >> is an arithmetic shift that
                            // copies the sign bit.
                            stateB = stateB + (stateA + (stateA << 6 ^ stateA >> 8) + (keyWords[round % 4] + round));
                            stateA = stateA + (stateB + (stateB << 6 ^ stateB >> 8) + (keyWords[round % 4] + round));
                            stateD = stateD + (stateC + (stateC << 6 ^ stateC >> 8) + (keyWords[round % 4] + round));
                            stateC = stateC + (stateD + (stateD << 6 ^ stateD >> 8) + (keyWords[round % 4] + round));
                        }
                    }

                    // Positions 0 and 4 use the high half of A, 1 and 5 the low half of B, 2 and 6
                    // the high half of C, and 3 and 7 the low half of D; the char cast keeps only
                    // 16 bits.
                    switch (index % 8)
                    {
                        case 0:
                        {
                            chars[index] = (char) (stateA >> 16 ^ chars[index]);
                            break;
                        }
                        case 1:
                        {
                            chars[index] = (char) (stateB ^ chars[index]);
                            break;
                        }
                        case 2:
                        {
                            chars[index] = (char) (stateC >> 16 ^ chars[index]);
                            break;
                        }
                        case 3:
                        {
                            chars[index] = (char) (stateD ^ chars[index]);
                            break;
                        }
                        case 4:
                        {
                            chars[index] = (char) (stateA >> 16 ^ chars[index]);
                            break;
                        }
                        case 5:
                        {
                            chars[index] = (char) (stateB ^ chars[index]);
                            break;
                        }
                        case 6:
                        {
                            chars[index] = (char) (stateC >> 16 ^ chars[index]);
                            break;
                        }
                        case 7:
                        {
                            chars[index] = (char) (stateD ^ chars[index]);
                            break;
                        }
                    }
                }

                // Decoded layout: chars[0] is a kind tag and chars[1] is the class-name length n.
                // Then come the name at 2..n+1, the member-name length m at n+2, the member name
                // from n+3, and the descriptor to the end. For example, n=5 and m=3 put the
                // descriptor at index 11.
                Class<?> owner;

                owner = Class.forName(new String(chars, 2, chars[1]));

                switch (chars[0])
                {
                    case '\u00b8':
                    {
                        // The descriptor string is parsed with d's class loader, so the types it
                        // names must be visible to that loader.
                        handle = ((MethodHandles.Lookup) lookup).findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                        chars.length - (chars[1] + chars[chars[1] + 2] + 3)), d.class.getClassLoader()));
                        break;
                    }
                    default:
                    {
                        // Same name and descriptor slicing as the static branch.
                        handle = ((MethodHandles.Lookup) lookup).findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                        chars.length - (chars[1] + chars[chars[1] + 2] + 3)), d.class.getClassLoader()));
                    }
                }

                // asType adapts the found handle to the exact site type, for example Object
                // parameters; if they cannot be converted it throws, and that too becomes
                // BootstrapMethodError.
                handle = handle.asType((MethodType) type);
            }
            catch (final Exception e)
            {
                continue;
            }

            // A ConstantCallSite never changes its target, so each slot keeps one binding for the
            // life of the class.
            return new ConstantCallSite(handle);
        }
        while (!attempted);

        throw new BootstrapMethodError();
    }

    /** Вызывает узел 0, получающий c по b_2. */
    private static ru.branora.a.c acquireC(final Object arg)
    {
        // Slot 0 is linked at most once; if linking throws a LinkageError, that error is stored in
        // the slot and rethrown on every later call without relinking.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
        {
            try
            {
                // site calls bootstrap with a lookup on this class and cType as the requested
                // type; cType must equal the bound target's type.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(0, null, error);
            }
        }
        try
        {
            // invokeExact needs the call shape, here an Object argument and a c result via the
            // cast, to match cType exactly, or it throws WrongMethodTypeException.
            return (ru.branora.a.c) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch (final Throwable thrown)
        {
            // pass rethrows the target's exception, checked ones included, without wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Возвращает, создавая, дескриптор загрузочного метода.
     */
    private static MethodHandle bootstrapHandle()
    {
        // Slot 1 caches the handle to bootstrap itself; every other slot fetches it from here
        // before linking.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
        {
            try
            {
                // findStatic needs bootstrapType to match bootstrap's signature exactly: four
                // Object parameters and an Object result.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(d.class, "bootstrap", bootstrapType()), null);
            }
            catch (final ReflectiveOperationException error)
            {
                // Lookup failures are turned into a matching LinkageError so the slot can store
                // them like the other link errors.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /** Тип загрузочного метода. */
    private static MethodType bootstrapType()
    {
        // Matches bootstrap's declared parameters; it also fixes the type that invokeWithArguments
        // converts the site arguments to.
        final Class<?>[] parameters =
        { Object.class, Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /** Тип узла, возвращающего c. */
    private static MethodType cType()
    {
        final Class<?>[] parameters =
        { Object.class };
        // One Object parameter and a c result; it must stay in step with the cast and argument in
        // acquireC.
        return MethodType.methodType(ru.branora.a.c.class, parameters);
    }

    /** Вызывает узел 2, возвращающий b_2. */
    private static b_2 acquireB()
    {
        // Slot 2 follows the same link-once pattern, with a site type that takes no arguments.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(2, null, error);
            }
        }
        try
        {
            // A call with no arguments, matching bType's empty parameter list.
            return (b_2) ((CallSite) linked.get()).getTarget().invokeExact();
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Тип узла без аргументов, возвращающего b_2.
     */
    private static MethodType bType()
    {
        final Class<?>[] parameters =
        {};
        return MethodType.methodType(b_2.class, parameters);
    }

    /** Вызывает узел 3, возвращающий строку. */
    private static String asString(final Object arg)
    {
        // Slot 3 shares stringType with slot 7; each slot is linked separately, so the two may
        // bind different targets.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(3, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /** Тип узла с одним аргументом, возвращающего строку. */
    private static MethodType stringType()
    {
        final Class<?>[] parameters =
        { Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    /** Вызывает узел 4, возвращающий boolean. */
    private static boolean check(final Object arg)
    {
        // Slot 4 uses booleanType; the primitive cast at the call keeps invokeExact's return type
        // boolean rather than Object.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(4, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /** Тип узла с одним аргументом, возвращающего boolean. */
    private static MethodType booleanType()
    {
        final Class<?>[] parameters =
        { Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /** Вызывает узел 5, строящий путь. */
    private static Path toPath(final Object arg, final String[] parts)
    {
        // Slot 5 shares pathType with slots 6 and 9; the String[] is passed as a single array
        // argument.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(5, null, error);
            }
        }
        try
        {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(arg, parts);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /** Тип узла, строящего путь из начала и частей. */
    private static MethodType pathType()
    {
        // A base Object plus an array of parts, returning a Path; all three path wrappers must
        // call with exactly this shape.
        final Class<?>[] parameters =
        { Object.class, String[].class };
        return MethodType.methodType(Path.class, parameters);
    }

    /** Вызывает узел 6, строящий путь. */
    private static Path resolvePath(final Object arg, final String[] parts)
    {
        // Slot 6 uses the same link-once pattern as slot 5.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(6, null, error);
            }
        }
        try
        {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(arg, parts);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /** Вызывает узел 7, возвращающий строку. */
    private static String toText(final Object arg)
    {
        // Slot 7 uses the same link-once pattern as slot 3.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(7, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /** Вызывает узел 8, возвращающий файл. */
    private static File toFile(final Object arg)
    {
        // Slot 8 returns a File; the cast at the call must match fileType.
        Linkage linked = Linkage.cells.get(8);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(8, null, error);
            }
        }
        try
        {
            return (File) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /** Тип узла с одним аргументом, возвращающего файл. */
    private static MethodType fileType()
    {
        final Class<?>[] parameters =
        { Object.class };
        return MethodType.methodType(File.class, parameters);
    }

    /** Вызывает узел 9, строящий путь. */
    private static Path joinPath(final Object arg, final String[] parts)
    {
        // Slot 9 uses the same link-once pattern as slot 5.
        Linkage linked = Linkage.cells.get(9);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(9, null, error);
            }
        }
        try
        {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(arg, parts);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /** Вызывает узел 10 с тремя аргументами. */
    private static void put(final Object target, final Object first, final Object second)
    {
        // Slot 10 links a void site with three Object parameters; no result is read.
        Linkage linked = Linkage.cells.get(10);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(10, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(target, first, second);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /** Тип узла с тремя аргументами без результата. */
    private static MethodType voidType()
    {
        // Three Object parameters and no result; shared by slots 10 and 11.
        final Class<?>[] parameters =
        { Object.class, Object.class, Object.class };
        return MethodType.methodType(void.class, parameters);
    }

    /** Вызывает узел 11 с тремя аргументами. */
    private static void store(final Object target, final Object first, final Object second)
    {
        // Slot 11 has the same shape as slot 10 but its own binding.
        Linkage linked = Linkage.cells.get(11);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(11,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            }
            catch (final LinkageError error)
            {
                linked = Linkage.keep(11, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(target, first, second);
        }
        catch (final Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Слоты связок.
     */
    private static final class Linkage
    {
        /**
         * Слоты.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(12);

        /**
         * Содержимое слота.
         */
        final Object value;

        /**
         * Ошибка.
         */
        final LinkageError error;

        /**
         * Создаёт слот с содержимым или ошибкой.
         */
        Linkage(final Object value, final LinkageError error)
        {
            // Callers pass either a value with a null error, or a null value with an error.
            this.value = value;
            this.error = error;
        }

        /**
         * Помещает либо значение, либо ошибку в слот, возвращая оставленное. Если слот
         * уже занят, новое отбрасывается.
         */
        static Linkage keep(final int i, final Object value, final LinkageError error)
        {
            // compareAndSet fills only an empty slot, and the read that follows returns whichever
            // entry won. If two threads link at the same time, both use the same stored linkage
            // and the other result is discarded.
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }

        /**
         * Возвращает содержимое слота, или, если производство которого дало сбой, бросает
         * соответствующую ошибку.
         */
        Object get()
        {
            // The error is checked first, so a slot that failed to link never returns its value.
            if (error != null)
            {
                throw error;
            }
            return value;
        }

        /**
         * Выполняет BootstrapMethod для callsite.
         */
        static Object site(final MethodHandle expander, final Object... args)
        {
            // The arguments reach bootstrap as lookup, name, type and data; args[2] is the
            // requested site type.
            try
            {
                final Object site = expander.invokeWithArguments(args);
                // A result that is not a CallSite is rejected; the ClassCastException is wrapped
                // below.
                if (!(site instanceof CallSite))
                {
                    throw new ClassCastException();
                }
                // The target type must equal the requested type exactly, which bootstrap gets by
                // calling asType.
                if (!((CallSite) site).getTarget().type().equals(args[2]))
                {
                    throw new WrongMethodTypeException();
                }
                return site;
            }
            catch (final Error e)
            {
                // Errors, including the BootstrapMethodError thrown by bootstrap, pass through
                // unchanged so the callers' LinkageError catch can store them.
                throw e;
            }
            catch (final Throwable t)
            {
                // Any other throwable is wrapped, so callers only ever see an Error from linking.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Выполняет BootstrapMethod для константы.
         */
        static Object constant(final MethodHandle expander, final Object... args)
        {
            try
            {
                // Only a bootstrap method whose first of at least two parameters is a Lookup is
                // accepted; any other shape fails with BootstrapMethodError.
                if (expander.type().parameterCount() >= 2
                        && expander.type().parameterType(0) == MethodHandles.Lookup.class)
                {
                    // Passing the result through identity of the class in args[2] converts it to
                    // that type, or fails if it cannot be converted.
                    return MethodHandles.identity((Class<?>) args[2])
                            .invoke(expander.invokeWithArguments(args));
                }
                throw new BootstrapMethodError();
            }
            catch (final Error e)
            {
                throw e;
            }
            catch (final Throwable t)
            {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Преобразует исключение поиска Lookup в соответствующую LinkageError.
         */
        static LinkageError failure(final ReflectiveOperationException e)
        {
            // A LinkageError already carried as the cause is returned as it is, without a new
            // wrapper.
            if (e.getCause() instanceof LinkageError)
            {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it with the
            // error that matches the exception type.
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
            {
                result = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException)
            {
                result = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException)
            {
                result = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original cause if there is one, otherwise the exception itself; for
            // example, a NoSuchMethodException with no cause becomes a NoSuchMethodError caused by
            // it.
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        /**
         * Бросает исключение в обход проверки компилятора; возвращаемый тип нужен лишь для записи throw.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable exception) throws T
        {
            // The cast to T is erased, so any Throwable, checked or not, is thrown unchanged;
            // callers write throw pass(...) so the compiler sees that the method exits there.
            throw (T) exception;
        }
    }
}
