/*
 * Reads the properties of ProbeBean as strings, routing every reflective step through method
 * handles that are linked lazily and cached. The constructor introspects ProbeBean once and maps
 * each property name to the Method returned for it. getProperty then runs that Method on a fresh
 * ProbeBean and turns the result, or the failure, into text. Each private helper links a call site
 * on first use through bootstrap, which decodes a class, member name and descriptor from its
 * arguments and looks the member up. Linked handles and link failures are kept in the shared
 * Linkage.cells array, one slot per helper, and only the first stored entry per slot is kept.
 */
package ru.branora.a;

import es.programador.transport.probe.ProbeBean;
import es.programador.transport.probe.a;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class PropertyReader {

    // region Datamembers
    private static b_2 instance;

    /**
     * Maps a property name to the Method obtained from its descriptor. Only the constructor fills
     * it, and a name seen twice keeps the Method put last.
     */
    private Map<String, Method> methods = new HashMap<String, Method>();
    // endregion

    //region Constructors
    public static b_2 getInstance() {
        // Created on the first call and returned unchanged afterwards.
        if (instance == null) instance = new b_2();
        return instance;
    }

    /**
     * Builds the name-to-Method map once per instance, so each getProperty call is only a map
     * lookup plus one invocation.
     */
    public PropertyReader() {
        PropertyDescriptor[] properties;

        try {
            // An introspection failure is rethrown wrapped, so construction fails instead of
            // leaving an empty map.
            properties = introspect(ProbeBean.class).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new a(e);
        }

        // Each descriptor yields a name and a Method through the linked helpers. A null Method is
        // stored as well, and getProperty then treats that name like an unknown one.
        for (int i = 0; i < properties.length; i++) {
            Method method = readMethod(properties[i]);
            String name = propertyName(properties[i]);
            methods.put(name, method);
        }
    }

    // endregion

    public String getProperty(String name) {
        Method method = methods.get(name);
        // The default result is computed on every call, before the lookup is checked; it is
        // returned unchanged when the name is not mapped.
        String value = f$g.T("");
        if (method != null) {
            // A new bean is created per call, so each read sees a freshly constructed instance and
            // no state carries between calls.
            ProbeBean bean = new ProbeBean();
            try {
                // The Method is called with no arguments, and stringOf converts its result, of any
                // type, to a String.
                value = stringOf(invoke(method, bean, new Object[0]));
            } catch (IllegalAccessException | IllegalArgumentException | IllegalStateException e) {
                // Access and argument problems, and IllegalStateException, become the text
                // produced by errorText instead of propagating.
                value = errorText(e);
            } catch (InvocationTargetException e) {
                // InvocationTargetException only wraps what the called method threw, so that
                // throwable is extracted first and causeText describes it instead.
                value = causeText(targetException(e));
            }
        }
        return value;
    }

    // Bootstrap for the call sites below: decrypts the target descriptor with the key and links the method
    private static Object bootstrap(Object lookup, Object keySource, Object type, Object descriptor) {
        MethodHandle handle;
        try {
            int[] interimResults = new int[4];

            int[] key = new int[4];
            // Both the key source and the descriptor may arrive either as a char[] or as a String.
            char[] keyChars = keySource instanceof char[] ? (char[]) keySource : ((String) keySource).toCharArray();
            // The key is packed from the first eight chars, two per int, with the lower-index char
            // in the low 16 bits; for example 'A','B' give key[0] = 0x00420041. A source of fewer
            // than eight chars ends in the catch below.
            key[0] = keyChars[1] << 16| keyChars[0];
            key[1] = keyChars[3] << 16| keyChars[2];
            key[2] = keyChars[5] << 16| keyChars[4];
            key[3] = keyChars[7] << 16| keyChars[6];

            // Decoding works in place on this array, so a char[] passed in by the caller is
            // overwritten.
            char[] encrypted = descriptor instanceof char[] ? (char[]) descriptor : ((String) descriptor).toCharArray();
            int len = encrypted.length;
            for (int i = 0; i < len; i++) {
                // the key stream state carries over from block to block
                if (i % 8 == 0) {
                    int l = 0;
                    // Every eighth char, the state is stirred by 48 rounds, l = 0 to 47, each
                    // adding key[l % 4] + l; int overflow simply wraps. Words 0 and 1 mix only
                    // with each other, as do words 2 and 3.
                    while (l <= 47){
                            interimResults[1] += interimResults[0] + ((interimResults[0] << 6) ^ (interimResults[0] >> 8)) + (key[l%4] + l);
                            interimResults[0] += interimResults[1] + ((interimResults[1] << 6) ^ (interimResults[1] >> 8)) + (key[l%4] + l );
                            interimResults[3] += interimResults[2] + ((interimResults[2] << 6) ^ (interimResults[2] >> 8)) + (key[l%4] + l);
                            interimResults[2] += interimResults[3] + ((interimResults[3] << 6) ^ (interimResults[3] >> 8)) + (key[l%4] + l );
                        l++;
                    }
                }
                // The position within the eight-char block selects which state word supplies the
                // 16-bit value XORed into the char.
                switch (i % 8) {
                case 0:
                    // Even positions use the upper 16 bits of words 0 and 2, shifted down and then
                    // kept by the char cast. Odd positions use the lower 16 bits of words 1 and 3,
                    // which the cast keeps directly.
                    encrypted[i] = (char) (interimResults[0] >> 16 ^ encrypted[i]);
                    break;
                case 1:
                    encrypted[i] = (char) (interimResults[1] ^ encrypted[i]);
                    break;
                case 2:
                    encrypted[i] = (char) (interimResults[2] >> 16 ^ encrypted[i]);
                    break;
                case 3:
                    encrypted[i] = (char) (interimResults[3] ^ encrypted[i]);
                    break;
                case 4:
                    encrypted[i] = (char) (interimResults[0] >> 16 ^ encrypted[i]);
                    break;
                case 5:
                    encrypted[i] = (char) (interimResults[1] ^ encrypted[i]);
                    break;
                case 6:
                    encrypted[i] = (char) (interimResults[2] >> 16 ^ encrypted[i]);
                    break;
                case 7:
                    encrypted[i] = (char) (interimResults[3] ^ encrypted[i]);
                    break;
                }
            }

            // Decoded layout: char 0 selects the lookup kind and char 1 is the class name length
            // n. Chars 2 to n+1 hold the class name, char n+2 the member name length m, the next m
            // chars the name, and the rest a method descriptor. Example: n = 5 and m = 3 put the
            // name at 8 to 10 and the descriptor from index 11, which is n + m + 3.
            Class<?> clazz = Class.forName(new String(encrypted, 2, encrypted[1]));
            MethodHandle found;
            // Only this tag leads to a static lookup; every other tag is treated as a virtual
            // method on the named class.
            switch (encrypted[0]) {
            case '\u00b8': // invokestatic
                // The descriptor is parsed with this class's loader, so every type it names must
                // be visible from that loader.
                found = ((MethodHandles.Lookup) lookup).findStatic(clazz, new String(encrypted, encrypted[1] + 3, encrypted[encrypted[1] + 2]),
                        MethodType.fromMethodDescriptorString(new String(encrypted,
                                encrypted[1] + encrypted[encrypted[1] + 2] + 3,
                                encrypted.length - (encrypted[1] + encrypted[encrypted[1] + 2] + 3)),
                                PropertyReader.class.getClassLoader()));
                break;
            default:
                found = ((MethodHandles.Lookup) lookup).findVirtual(clazz, new String(encrypted, encrypted[1] + 3, encrypted[encrypted[1] + 2]),
                        MethodType.fromMethodDescriptorString(new String(encrypted,
                                encrypted[1] + encrypted[encrypted[1] + 2] + 3,
                                encrypted.length - (encrypted[1] + encrypted[encrypted[1] + 2] + 3)),
                                PropertyReader.class.getClassLoader()));
                break;
            }
            // Adapts the found handle to the requested call-site type by inserting casts, so a
            // target with a narrower receiver or parameter can be called with Object arguments. A
            // type that cannot be adapted throws and is caught below.
            handle = found.asType((MethodType) type);
        } catch (Exception e) {
            // Every failure here, from a short key to a missing class, becomes the same
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite, so the target can never change after linking.
        return new ConstantCallSite(handle);
    }

    // region Methods

    private static BeanInfo introspect(Object beanClass) throws IntrospectionException {
        // Slot 0 of the shared cells holds this helper's call site or its cached link failure.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The lookup, a name, the expected type and a descriptor reach bootstrap in that
                // order; site then checks the linked target against the third argument.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", introspectType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to equal the site type exactly. The Object
            // parameter and the BeanInfo cast give (Object)BeanInfo, matching introspectType;
            // changing either throws WrongMethodTypeException.
            return (BeanInfo) ((CallSite) linked.get()).getTarget().invokeExact(beanClass);
        } catch (Throwable t) {
            // Any throwable, including checked ones, is rethrown unchanged through pass.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The bootstrap handle is cached in slot 1. A reflective failure is turned into
                // the matching LinkageError so it can be stored and rethrown like any other link
                // failure.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PropertyReader.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Four Object parameters returning Object, matching bootstrap's declaration so that findStatic
     * can locate it.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The call-site type for introspect; site rejects any linked target whose type differs from
     * it.
     */
    private static MethodType introspectType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(BeanInfo.class, parameters);
    }

    private static Method readMethod(Object property) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodResultType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // The Method cast fixes the return type that the exact invocation expects, matching
            // methodResultType.
            return (Method) ((CallSite) linked.get()).getTarget().invokeExact(property);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType methodResultType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(Method.class, parameters);
    }

    private static String propertyName(Object property) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // The String-returning helpers share one type, but each uses its own slot and so
                // links its own target.
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(property);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType stringResultType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    private static String stringOf(Object value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Object invoke(Object method, Object target, Object[] arguments) throws IllegalAccessException, InvocationTargetException {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", invokeType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // No cast is needed because invokeType returns Object, and the three argument types
            // already match its parameters.
            return ((CallSite) linked.get()).getTarget().invokeExact(method, target, arguments);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType invokeType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class, Object[].class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static String errorText(Object error) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
            } catch (LinkageError error2) {
                linked = Linkage.keep(6, null, error2);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(error);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static String causeText(Object cause) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringResultType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cause);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Throwable targetException(Object exception) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", throwableResultType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            // Slot 8, the last of the nine cells.
            return (Throwable) ((CallSite) linked.get()).getTarget().invokeExact(exception);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType throwableResultType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(Throwable.class, parameters);
    }

    // endregion

    private static final class Linkage {
        /**
         * One slot per linked helper, indexes 0 to 8; a null slot means the helper is not linked
         * yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first entry stored in a slot survives. A thread that loses the race reads
            // back the winner's entry, so all callers share one result.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached link failure is thrown again on every later use, so a helper that failed to
            // link keeps failing without retrying.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object r = bootstrap.invokeWithArguments(arguments);
                if (!(r instanceof CallSite)) throw new ClassCastException();
                // arguments[2] is the requested type; a target of any other type is rejected even
                // if it could be called.
                if (!((CallSite) r).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return r;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires a bootstrap method with at least two parameters whose first is a
                // Lookup.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                // The bootstrap result goes through an identity handle for the class in
                // arguments[2], which checks it against that class and converts it.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is. Otherwise, for example, a
            // NoSuchMethodException becomes a NoSuchMethodError with the same message.
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) result = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) result = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) result = new NoSuchFieldError(e.getMessage());
            // The cause is the original cause if there is one, else the exception itself, so the
            // reflective detail stays reachable.
            result.initCause(e.getCause() == null ? e : e.getCause());
            return result;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The cast to T is erased, so a checked exception leaves unwrapped even though the
            // caller declares no throws clause. The RuntimeException return type only lets callers
            // write throw pass(t); the method never returns.
            throw (T) e;
        }
    }
}
