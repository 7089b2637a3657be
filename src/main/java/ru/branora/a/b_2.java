/*
 * Runs a check on the held c object under one of four section strings and throws d when the count
 * computed over the collected results is nonzero. Every operation inside check is a private static
 * helper that, on first use, has the private bootstrap decipher a target description and build a
 * ConstantCallSite, then invokes that site's target. Each helper owns one slot of an 18-slot
 * atomic cache in CallSiteLinker; the slot stores either the linked site or the LinkageError
 * raised while linking, so later calls reuse the site or rethrow the same error. Exceptions thrown
 * by linked targets, checked ones included, reach the caller unwrapped.
 */
package ru.branora.a;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.slf4j.LoggerFactory;

public class b_2 {

    static {
        LoggerFactory.getLogger(b_2.class);
    }

    /**
     * Assigned only in the constructor here; check reads both this object and its field c.
     */
    private c state;

    b_2() {
        state = new c();
    }

    /**
     * Returns the live field, so callers share the very object that check later inspects.
     */
    public final c a() {
        return state;
    }

    /**
     * runFirst through runFourth differ only in where the section string comes from; each hands it
     * to check and lets IOException or d propagate.
     */
    final void runFirst() throws IOException, d {
        check(a$i.a(""));
    }

    final void runSecond() throws IOException, d {
        check(a$i.a(""));
    }

    final void runThird() throws IOException, d {
        check(f$g.T(""));
    }

    final void runFourth() throws IOException, d {
        check(f$g.T(""));
    }

    /**
     * Builds result in a fixed order: the describe value, the text of a builder chain, then for
     * each kept entry the entry followed by its valueOf. It then branches only on whether count
     * returns zero.
     */
    private void check(final String section) throws IOException, d {
        final List<Object> result = new ArrayList<>();
        result.add(describe(state, f$g.T("")));
        // Java evaluates arguments left to right and innermost first, so appendSecond runs on the
        // fresh builder with section, then nameOf, then appendFirst, then toText. On a first run
        // their slots 4, 5, 3 and 2 are linked in that order.
        result.add(toText(appendFirst(appendSecond(new StringBuilder(), section), nameOf(state, f$g.T("")))));
        // Only when matches returns true is the set from state.c walked; otherwise result holds
        // just the two values added above.
        if (matches(section, f$g.T(""))) {
            for (final Object entry : entries(state.c)) {
                // The || chain short-circuits: isSuffixed runs only if isPrefixed was false, and
                // isMarked only if both were false. An entry for which any of them is true adds
                // nothing.
                if (isPrefixed(entry, f$g.T("")) || isSuffixed(entry, f$g.T("")) || isMarked(entry, f$g.T("")))
                    continue;
                // Each kept entry adds two adjacent elements, the entry and then valueOf(state,
                // entry), in the set's own iteration order.
                result.add(entry);
                result.add(valueOf(state, entry));
            }
        }
        // count receives the whole list; what it measures is decided by the linked target, and the
        // code below only tests for zero.
        final int r = count(result);
        // The message is assembled innermost first: appendLast adds section to a seeded builder,
        // then appendSpace, appendCode with r and appendMessage run, and toMessage produces the
        // text. The same r is also passed to d.
        if (r != 0)
            throw new d(toMessage(appendMessage(appendCode(appendSpace(appendLast(new StringBuilder(f$g.T("")), section), f$g.T("")), r), f$g.T(""))), r);
    }

    // Bootstrap for the call sites below: decodes the target description and links it.
    private static Object bootstrap(Object lookup, Object key, Object invokedType, Object encoded) {
        // Any Exception raised inside is replaced by a BootstrapMethodError that carries no cause.
        // That covers a wrong argument type, an index past the end of short input and failed
        // lookups. Errors such as a LinkageError from loading the owner class pass through
        // unchanged.
        try {
            // the key and the encoded target may arrive as char arrays or as strings
            char[] keyChars;
            try {
                keyChars = (char[]) key;
            } catch (Exception e) {
                // A key shorter than eight chars makes the packing below throw out of range. Each
                // int holds an odd-index char in its high 16 bits and the preceding even-index
                // char in its low 16 bits; for example, chars 0x41 and 0x42 pack to 0x00420041.
                keyChars = ((String) key).toCharArray();
            }
            // the first eight key chars packed into four ints
            final int[] keyWords = new int[]
            { (keyChars[1] << 16) | keyChars[0],
              (keyChars[3] << 16) | keyChars[2],
              (keyChars[5] << 16) | keyChars[4],
              (keyChars[7] << 16) | keyChars[6] };

            char[] cs;
            try {
                // A char[] argument is rewritten in place by the loop below, so the caller's array
                // changes; a String argument yields a fresh copy instead.
                cs = (char[]) encoded;
            } catch (Exception e) {
                cs = ((String) encoded).toCharArray();
            }

            // decipher in place, re-mixing the state every eight chars
            int stateA = 0, stateB = 0, stateC = 0, stateD = 0;
            final int length = cs.length;
            for (int index = 0; index < length; index++) {
                // The four state ints start at zero and are re-mixed for 48 rounds at indexes 0,
                // 8, 16 and so on. State carries over between blocks, so the mask for each
                // position depends only on the key and that position, never on the chars being
                // processed.
                if (index % 8 == 0) {
                    for (int round = 0; round <= 47; round += 1) {
                        // Additions and left shifts wrap in 32-bit int, and >> is arithmetic, so a
                        // negative state shifts in ones. Each round adds key word round % 4 plus
                        // round, cycling through the four words twelve times with offsets 0 to 47.
                        stateB += stateA + ((stateA << 6) ^ (stateA >> 8)) + (keyWords[round % 4] + round);
                        stateA += stateB + ((stateB << 6) ^ (stateB >> 8)) + (keyWords[round % 4] + round);
                        stateD += stateC + ((stateC << 6) ^ (stateC >> 8)) + (keyWords[round % 4] + round);
                        stateC += stateD + ((stateD << 6) ^ (stateD >> 8)) + (keyWords[round % 4] + round);
                    }
                }
                // A compound ^= on a char keeps only the low 16 bits of the int. Positions 0 and 4
                // therefore use the high half of stateA and positions 2 and 6 the high half of
                // stateC, while 1, 5, 3 and 7 use the low halves of stateB and stateD. For
                // example, a state of 0x12345678 gives 0x1234 after >> 16 and 0x5678 when used
                // directly.
                switch (index % 8) {
                    case 0:
                        cs[index] ^= stateA >> 16;
                        break;
                    case 1:
                        cs[index] ^= stateB;
                        break;
                    case 2:
                        cs[index] ^= stateC >> 16;
                        break;
                    case 3:
                        cs[index] ^= stateD;
                        break;
                    case 4:
                        cs[index] ^= stateA >> 16;
                        break;
                    case 5:
                        cs[index] ^= stateB;
                        break;
                    case 6:
                        cs[index] ^= stateC >> 16;
                        break;
                    case 7:
                        cs[index] ^= stateD;
                        break;
                    default:
                        break;
                }
            }

            // layout: [kind][class name length][class name][method name length][method name][descriptor]
            final Class<?> owner = Class.forName(new String(cs, 2, cs[1]));
            // With L = cs[1], the class name spans cs[2] to cs[L+1], the method-name length sits
            // at cs[L+2] and the name starts at L+3. For example, L = 5 with a three-char method
            // name places the name at 8 to 10 and the descriptor from 11 to the end. The owner
            // above was loaded with Class.forName, which also initializes it.
            final int nameStart = cs[1] + 3;
            final int nameLength = cs[cs[1] + 2];
            final int typeStart = nameStart + nameLength;
            MethodHandle handle;
            // 0xb8 selects findStatic and every other value selects findVirtual, whose handle
            // takes the receiver as an extra leading parameter. Both parse the descriptor with
            // b_2's class loader.
            switch (cs[0]) {
                case 0xb8:
                    // invokestatic
                    handle = ((MethodHandles.Lookup) lookup).findStatic(owner, new String(cs, nameStart, nameLength),
                            MethodType.fromMethodDescriptorString(new String(cs, typeStart, cs.length - typeStart),
                                    b_2.class.getClassLoader()));
                    break;
                default:
                    handle = ((MethodHandles.Lookup) lookup).findVirtual(owner, new String(cs, nameStart, nameLength),
                            MethodType.fromMethodDescriptorString(new String(cs, typeStart, cs.length - typeStart),
                                    b_2.class.getClassLoader()));
                    break;
            }
            // Adapts the handle to the type the call site was requested with, so a helper's
            // Object-typed invokeExact can reach a target with narrower parameters. An
            // incompatible pair throws WrongMethodTypeException, which ends as
            // BootstrapMethodError.
            handle = handle.asType((MethodType) invokedType);
            // The target of a ConstantCallSite can never change, which is what makes caching the
            // site per slot sound.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
    }

    private static String describe(Object first, Object second) {
        // Slot 0 belongs to describe alone. Across the helpers each index 0 to 17 is used by
        // exactly one method, and bootstrapHandle holds slot 1.
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(0);
        if (callSiteLinker == null)
            try {
                // site passes the lookup, name, type and encoded value in the order of bootstrap's
                // four parameters. This helper's own lookup gives bootstrap b_2's access rights.
                callSiteLinker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToString(), ""), null);
            } catch (LinkageError linkageError) {
                // The failure is cached, so every later call to describe rethrows this same
                // LinkageError from get() instead of linking again.
                callSiteLinker = CallSiteLinker.keep(0, null, linkageError);
            }
        try {
            // invokeExact needs its symbolic type, (Object,Object)String, to equal the site type
            // exactly; hence the String cast and the Object parameters. Changing either without
            // changing twoObjectsToString makes every call throw WrongMethodTypeException.
            return (String)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            // pass rethrows the throwable unchanged, checked IOException or d included, which is
            // how check can declare them.
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the handle to bootstrap for every helper. A reflective failure is turned into
     * a LinkageError and cached, after which each helper's first link fails with that error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(1);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(b_2.class, "bootstrap", bootstrapMethodType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                callSiteLinker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(1, null, linkageError);
            }
        return (MethodHandle)callSiteLinker.get();
    }

    /**
     * Must match bootstrap's declared four Object parameters and Object return exactly, or
     * findStatic fails and failure() turns that into NoSuchMethodError.
     */
    private static MethodType bootstrapMethodType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Site type for describe, nameOf and valueOf; site() also compares each produced target's type
     * against it.
     */
    private static MethodType twoObjectsToString() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Same lazy-link pattern on slot 2 with type (Object)String; check calls it on the result of
     * appendFirst.
     */
    private static String toText(Object value) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(2);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(2, null, linkageError);
            }
        try {
            return (String)((CallSite)callSiteLinker.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Shared by toText and toMessage.
     */
    private static MethodType objectToString() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 3; in check it receives the builder returned by appendSecond and the nameOf text.
     */
    private static StringBuilder appendFirst(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(3);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(3, null, linkageError);
            }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Site type for appendFirst, appendSecond, appendMessage, appendSpace and appendLast.
     */
    private static MethodType twoObjectsToStringBuilder() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 4; the first helper applied to the fresh builder in check's first chain.
     */
    private static StringBuilder appendSecond(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(4);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(4, null, linkageError);
            }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 5, same (Object,Object)String type as describe.
     */
    private static String nameOf(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(5);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(5, null, linkageError);
            }
        try {
            return (String)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 6. The (boolean) cast keeps the invokeExact return type primitive to match
     * twoObjectsToBoolean.
     */
    private static boolean matches(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(6);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBoolean(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(6, null, linkageError);
            }
        try {
            return (boolean)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Shared by matches, isPrefixed, isSuffixed and isMarked.
     */
    private static MethodType twoObjectsToBoolean() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 7. The raw Set cast matches objectToSet, and the element type is not checked at run
     * time.
     */
    private static Set<?> entries(Object value) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(7);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSet(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(7, null, linkageError);
            }
        try {
            return (Set<?>)((CallSite)callSiteLinker.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectToSet() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(Set.class, parameters);
    }

    /**
     * Slot 8; runs once per entry of the set.
     */
    private static boolean isPrefixed(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(8);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBoolean(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(8, null, linkageError);
            }
        try {
            return (boolean)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 9; reached only for entries where isPrefixed returned false.
     */
    private static boolean isSuffixed(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(9);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBoolean(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(9, null, linkageError);
            }
        try {
            return (boolean)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 10; reached only when both earlier tests returned false.
     */
    private static boolean isMarked(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(10);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBoolean(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(10, null, linkageError);
            }
        try {
            return (boolean)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 11; called once per kept entry, but the link is made only on the first call.
     */
    private static String valueOf(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(11);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(11, null, linkageError);
            }
        try {
            return (String)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 12; its int result alone decides whether check throws.
     */
    private static int count(Object value) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(12);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(12, null, linkageError);
            }
        try {
            return (int)((CallSite)callSiteLinker.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectToInt() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 13; produces the message text for d.
     */
    private static String toMessage(Object value) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(13);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(13, null, linkageError);
            }
        try {
            return (String)((CallSite)callSiteLinker.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 14; the last append before toMessage.
     */
    private static StringBuilder appendMessage(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(14);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(14, null, linkageError);
            }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 15. The int parameter stays primitive so the invokeExact type is
     * (Object,int)StringBuilder; boxing r would break the exact match.
     */
    private static StringBuilder appendCode(Object first, int second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(15);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAndIntToStringBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(15, null, linkageError);
            }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    private static MethodType objectAndIntToStringBuilder() {
        Class<?>[] parameters = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 16; applied between appendLast and appendCode.
     */
    private static StringBuilder appendSpace(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(16);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(16, null, linkageError);
            }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 17; the first helper applied to the seeded message builder.
     */
    private static StringBuilder appendLast(Object first, Object second) {
        CallSiteLinker callSiteLinker = CallSiteLinker.cells.get(17);
        if (callSiteLinker == null)
            try {
                callSiteLinker = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinker = CallSiteLinker.keep(17, null, linkageError);
            }
        try {
            return (StringBuilder)((CallSite)callSiteLinker.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Holds one link outcome: value when linking succeeded, or error when it failed.
     */
    private static final class CallSiteLinker {
        Object value;
        LinkageError error;
        /**
         * One slot per index 0 to 17; atomic access makes concurrent first calls settle on a
         * single stored outcome.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(18);

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int cell, Object value, LinkageError error) {
            // compareAndSet succeeds only on an empty slot. A thread that loses the race drops its
            // own object and returns the winner's, so bootstrap may run more than once, but only
            // one result is ever used.
            cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Throws the stored instance on every call, not a fresh error.
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the varargs into bootstrap's four Object parameters.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                // arguments[2] is the MethodType the helper passed. A target whose type differs is
                // rejected with WrongMethodTypeException, which the catch below wraps.
                if (!((CallSite)made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError. An existing LinkageError cause is
         * returned directly; otherwise the exception type picks IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError, with IncompatibleClassChangeError for anything
         * else.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError)thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            error = (thrown instanceof IllegalAccessException) ? new IllegalAccessError(thrown.getMessage()) : error;
            error = (thrown instanceof NoSuchMethodException) ? new NoSuchMethodError(thrown.getMessage()) : error;
            error = (thrown instanceof NoSuchFieldException) ? new NoSuchFieldError(thrown.getMessage()) : error;
            // initCause is allowed here because errors built with only a message have no cause
            // yet. The original cause, or the exception itself, becomes the cause.
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
