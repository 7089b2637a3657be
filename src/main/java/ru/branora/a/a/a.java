package ru.branora.a.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.CopyOption;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.branora.a.b_2;
import ru.branora.a.f;

public class a extends f {
  private static final Logger log = LoggerFactory.getLogger(a.class);
  
  public static void main(String[] args) throws IOException, ru.branora.a.d {
    a(args);
  }

  public static void a(String... args) throws IOException, ru.branora.a.d {
    String data = null;
    // the first argument whose key matches and whose file passes both checks selects the data path
    if (args != null && args.length != 0) {
      for (String nameVal : args) {
        String[] pair = (String[]) selectPair(nameVal, c$d.b(""));
        File file;
        if (testPair(pair[0], c$d.b("")) && testOne(file = new File(pair[1])) && testTwo(file)) {
          data = asString(file);
          break;
        }
      }
    }
    String basePath = readString(c$d.b(""));
    String parent = nameOf(asFile(new File(basePath)));
    if (data == null) {
      data = resolvePath(parent, new String[] {c$d.b("")}).toString();
    }
    if (!exists(toPath(data, new String[0]).toFile())) {
      data = basePath;
    }
    Path md = makePath(data, new String[] {c$d.b("")});
    String digest = es.programador.transport.a.a(md);
    StringBuilder sb = new StringBuilder();
    appendText(appendResult(appendStart(sb, c$d.b("")), derivePath(data,
        new String[] {c$d.b(""), c$d.b("")}).toString()), c$d.b(""));
    appendEnd(sb, c$d.b(""));
    appendFile(appendPathPart(appendMarker(sb, c$d.b("")), md), c$d.b(""));
    appendName(appendLocation(appendBody(sb, c$d.b("")), data), c$d.b(""));
    appendTrail(appendTail(sb, c$d.b("")), data);
    String stamp = builderText(sb);
    sb = new StringBuilder();
    appendHeader(appendNote(sb, derivePathAlt(data, new String[] {c$d.b(""),
        c$d.b("")}).toString()), c$d.b(""));
    appendFooter(sb, c$d.b(""));
    String signature = builderContent(sb);
    String res = pathOne(data, new String[] {c$d.b("")}).toString();
    data =
        pathTwo(data, new String[] {c$d.b("")}).toString();
    String location = pathFour(
        parent, new String[] {c$d.b(""), c$d.b(""), c$d.b(""), c$d.b("")}).toString();
    if (!isFile(pathThree(location, new String[] {}).toFile())) {
      log.warn(c$d.b(""),
          location);
      location = c$d.b("");
    }
    InputStream in = openResource(a.class, c$d.b(""));
    Path out = pathFive(data, new String[] {c$d.b("")});
    try (InputStream resource = in) {
      checkPath(out);
      copyTo(resource, out, new CopyOption[0]);
    }
    b_2 helper = newHelper();
    ru.branora.a.c cfg = newConfig(helper);
    setOption1(cfg, c$d.b(""),
        out.toString());
    setOption2(cfg, c$d.b(""),
        c$d.b(""));
    setOption3(cfg, c$d.b(""), c$d.b(""));
    setOption4(cfg, c$d.b(""), location);
    setOption5(cfg, c$d.b(""), digest);
    setOption6(cfg, c$d.b(""), signature);
    setOption7(cfg, c$d.b(""), stamp);
    setOption8(cfg, c$d.b(""), c$d.b(""));
    setOption9(cfg, c$d.b(""), c$d.b(""));
    setOption10(cfg, c$d.b(""), c$d.b(""));
    setOption11(cfg, c$d.b(""), c$d.b(""));
    setOption12(cfg, c$d.b(""), c$d.b(""));
    setOption13(cfg, c$d.b(""), c$d.b(""));
    setOption14(cfg, c$d.b(""), c$d.b(""));
    setOption15(cfg, c$d.b(""), c$d.b(""));
    setOption16(cfg, c$d.b(""), res);
    setOption17(cfg, c$d.b(""), c$d.b(""));
    setOption18(cfg, c$d.b(""), pathSix(res, new String[] {c$d.b("")}).toString());
    setOption19(cfg, c$d.b(""), pathSeven(res, new String[] {c$d.b("")}).toString());
    setOption20(cfg, c$d.b(""), c$d.b(""));
    setOption21(cfg, c$d.b(""), data);
    setDefaults(cfg, ru.branora.a.c.a_3, ru.branora.a.c.b);
    prepare(helper);
    execute(helper);
  }

	// Bootstrap for the call sites: decodes the descriptor with a key taken from the name and links the described method.
	private static Object bootstrap(Object lookup, Object name, Object type, Object info) {
		try {
			char[] keyChars;
			try {
				keyChars = (char[]) name;
			} catch (Exception re) {
				keyChars = ((String) name).toCharArray();
			}
			int[] key = new int[4];
			key[0] = keyChars[1] << 16 | keyChars[0];
			key[1] = keyChars[3] << 16 | keyChars[2];
			key[2] = keyChars[5] << 16 | keyChars[4];
			key[3] = keyChars[7] << 16 | keyChars[6];
			char[] chars;
			try {
				chars = (char[]) info;
			} catch (Exception re) {
				chars = ((String) info).toCharArray();
			}
			int stateA = 0;
			int stateB = 0;
			int stateC = 0;
			int stateD = 0;
			int length = chars.length;
			for (int index = 0; index < length; index++) {
				if (index % 8 == 0)
					for (int round = 0; round <= 47; round++) {
						stateB += stateA + (stateA << 6 ^ stateA >> 8) + (key[round % 4] + round);
						stateA += stateB + (stateB << 6 ^ stateB >> 8) + (key[round % 4] + round);
						stateD += stateC + (stateC << 6 ^ stateC >> 8) + (key[round % 4] + round);
						stateC += stateD + (stateD << 6 ^ stateD >> 8) + (key[round % 4] + round);
					}
				switch (index % 8) {
					case 0:
						chars[index] = (char) (stateA >> 16 ^ chars[index]);
						break;
					case 1:
						chars[index] = (char) (stateB ^ chars[index]);
						break;
					case 2:
						chars[index] = (char) (stateC >> 16 ^ chars[index]);
						break;
					case 3:
						chars[index] = (char) (stateD ^ chars[index]);
						break;
					case 4:
						chars[index] = (char) (stateA >> 16 ^ chars[index]);
						break;
					case 5:
						chars[index] = (char) (stateB ^ chars[index]);
						break;
					case 6:
						chars[index] = (char) (stateC >> 16 ^ chars[index]);
						break;
					case 7:
						chars[index] = (char) (stateD ^ chars[index]);
						break;
				}
			}

			Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
			MethodHandle found;
			switch (chars[0]) {
				case 184:
					found = ((MethodHandles.Lookup) lookup).findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), a.class.getClassLoader()));
					break;
				default:
					found = ((MethodHandles.Lookup) lookup).findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), a.class.getClassLoader()));
					break;
			}
			return new ConstantCallSite(found.asType((MethodType) type));
		} catch (Exception e) {
			throw new BootstrapMethodError();
		}
	}

   private static boolean testPair(Object first, Object second) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try { linked = Linkage.keep(0, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(0, null, error); }
      }
      try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try { linked = Linkage.keep(1, MethodHandles.lookup().findStatic(a.class, "bootstrap", bootstrapType()), null); }
         catch (ReflectiveOperationException error) { linked = Linkage.keep(1, null, Linkage.toLinkageError(error)); }
         catch (LinkageError error) { linked = Linkage.keep(1, null, error); }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapType(){ Class<?>[] parameters=new Class<?>[]{Object.class, Object.class, Object.class, Object.class}; return MethodType.methodType(Object.class, parameters); }
   
   private static MethodType booleanPairType(){ Class<?>[] parameters=new Class<?>[]{Object.class,Object.class};return MethodType.methodType(boolean.class,parameters); }

   private static File asFile(Object first) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try { linked = Linkage.keep(8, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", fileOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(8, null, error); }
      }
      try { return (File) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static String readString(Object first) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try { linked = Linkage.keep(6, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(6, null, error); }
      }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static Object selectPair(Object first, Object second) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try { linked = Linkage.keep(2, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(2, null, error); }
      }
      try { return ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static boolean testOne(Object first) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try { linked = Linkage.keep(3, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", booleanOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(3, null, error); }
      }
      try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static MethodType booleanOneType(){ Class<?>[] parameters=new Class<?>[]{Object.class};return MethodType.methodType(boolean.class,parameters); }

   private static boolean testTwo(Object first) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try { linked = Linkage.keep(4, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", booleanOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(4, null, error); }
      }
      try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static String asString(Object first) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try { linked = Linkage.keep(5, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(5, null, error); }
      }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static MethodType objectPairType(){ Class<?>[] parameters=new Class<?>[]{Object.class,Object.class};return MethodType.methodType(Object.class,parameters); }

   private static MethodType fileOneType(){ Class<?>[] parameters=new Class<?>[]{Object.class};return MethodType.methodType(File.class,parameters); }
   
   private static MethodType stringOneType(){ Class<?>[] type=new Class<?>[]{Object.class}; return MethodType.methodType(String.class,type); }

   private static String nameOf(Object first) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try { linked = Linkage.keep(7, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(7, null, error); }
      }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static Path resolvePath(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try { linked = Linkage.keep(9, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(9, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static MethodType pathType(){ Class<?>[] parameters=new Class<?>[]{Object.class,String[].class};return MethodType.methodType(Path.class,parameters); }   

   private static boolean exists(Object first) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try { linked = Linkage.keep(10, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", booleanOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(10, null, error); }
      }
      try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static Path toPath(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try { linked = Linkage.keep(11, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(11, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static Path makePath(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try { linked = Linkage.keep(12, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(12, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static StringBuilder appendText(Object first, Object second) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try { linked = Linkage.keep(13, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(13, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendResult(Object first, Object second) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try { linked = Linkage.keep(14, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(14, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendStart(Object first, Object second) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try { linked = Linkage.keep(15, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(15, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static Path derivePath(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try { linked = Linkage.keep(16, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(16, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static MethodType appendType(){ Class<?>[] parameters=new Class<?>[]{Object.class,Object.class};return MethodType.methodType(StringBuilder.class,parameters); }
   
   private static StringBuilder appendEnd(Object first, Object second) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try { linked = Linkage.keep(17, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(17, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendFile(Object first, Object second) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try { linked = Linkage.keep(18, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(18, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendPathPart(Object first, Object second) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try { linked = Linkage.keep(19, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(19, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendMarker(Object first, Object second) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try { linked = Linkage.keep(20, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(20, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static StringBuilder appendName(Object first, Object second) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try { linked = Linkage.keep(21, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(21, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendLocation(Object first, Object second) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try { linked = Linkage.keep(22, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(22, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendBody(Object first, Object second) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try { linked = Linkage.keep(23, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(23, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendTrail(Object first, Object second) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try { linked = Linkage.keep(24, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(24, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static StringBuilder appendTail(Object first, Object second) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try { linked = Linkage.keep(25, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(25, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static String builderText(Object first) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try { linked = Linkage.keep(26, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(26, null, error); }
      }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static StringBuilder appendHeader(Object first, Object second) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try { linked = Linkage.keep(27, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(27, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static StringBuilder appendFooter(Object first, Object second) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try { linked = Linkage.keep(30, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(30, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static Path derivePathAlt(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try { linked = Linkage.keep(29, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(29, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static StringBuilder appendNote(Object first, Object second) {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try { linked = Linkage.keep(28, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(28, null, error); }
      }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static String builderContent(Object first) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try { linked = Linkage.keep(31, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", stringOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(31, null, error); }
      }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static Path pathOne(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try { linked = Linkage.keep(32, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(32, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static Path pathTwo(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try { linked = Linkage.keep(33, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(33, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static boolean isFile(Object first) {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try { linked = Linkage.keep(34, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", booleanOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(34, null, error); }
      }
      try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static Path pathThree(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try { linked = Linkage.keep(35, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(35, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static Path pathFour(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try { linked = Linkage.keep(36, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(36, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static InputStream openResource(Object first, Object second) {
      Linkage linked = Linkage.cells.get(37);
      if (linked == null) {
         try { linked = Linkage.keep(37, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", openResourceType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(37, null, error); }
      }
      try { return (InputStream) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static MethodType openResourceType(){ Class<?>[] parameters=new Class<?>[]{Object.class,Object.class};return MethodType.methodType(InputStream.class,parameters); }

   private static boolean checkPath(Object first) {
      Linkage linked = Linkage.cells.get(38);
      if (linked == null) {
         try { linked = Linkage.keep(38, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", booleanOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(38, null, error); }
      }
      try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static Path pathFive(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(39);
      if (linked == null) {
         try { linked = Linkage.keep(39, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(39, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static long copyTo(Object first, Object second, CopyOption[] third) {
      Linkage linked = Linkage.cells.get(40);
      if (linked == null) {
         try { linked = Linkage.keep(40, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", copyType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(40, null, error); }
      }
      try { return (long) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static MethodType copyType(){ Class<?>[] parameters=new Class<?>[]{Object.class,Object.class,CopyOption[].class};return MethodType.methodType(long.class,parameters); }
   
   private static void setOption1(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(41);
      if (linked == null) {
         try { linked = Linkage.keep(41, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(41, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static MethodType voidThreeType(){ Class<?>[] parameters=new Class<?>[]{Object.class,Object.class,Object.class};return MethodType.methodType(void.class,parameters); }
   
   private static ru.branora.a.c newConfig(Object first) {
      Linkage linked = Linkage.cells.get(42);
      if (linked == null) {
         try { linked = Linkage.keep(42, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", configType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(42, null, error); }
      }
      try { return (ru.branora.a.c) ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static MethodType configType(){ Class<?>[] parameters=new Class<?>[]{Object.class};return MethodType.methodType(ru.branora.a.c.class,parameters); }
   
   private static b_2 newHelper() {
      Linkage linked = Linkage.cells.get(43);
      if (linked == null) {
         try { linked = Linkage.keep(43, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", helperType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(43, null, error); }
      }
      try { return (b_2) ((CallSite) linked.get()).getTarget().invokeExact(); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static MethodType helperType(){ Class<?>[] parameters=new Class<?>[]{};return MethodType.methodType(b_2.class,parameters); }
   
   private static void setOption2(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(44);
      if (linked == null) {
         try { linked = Linkage.keep(44, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(44, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption3(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(45);
      if (linked == null) {
         try { linked = Linkage.keep(45, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(45, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption4(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(46);
      if (linked == null) {
         try { linked = Linkage.keep(46, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(46, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption5(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(47);
      if (linked == null) {
         try { linked = Linkage.keep(47, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(47, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption6(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(48);
      if (linked == null) {
         try { linked = Linkage.keep(48, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(48, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption7(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(49);
      if (linked == null) {
         try { linked = Linkage.keep(49, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(49, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption8(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(50);
      if (linked == null) {
         try { linked = Linkage.keep(50, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(50, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption9(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(51);
      if (linked == null) {
         try { linked = Linkage.keep(51, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(51, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption10(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(52);
      if (linked == null) {
         try { linked = Linkage.keep(52, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(52, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption11(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(53);
      if (linked == null) {
         try { linked = Linkage.keep(53, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(53, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption12(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(54);
      if (linked == null) {
         try { linked = Linkage.keep(54, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(54, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption13(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(55);
      if (linked == null) {
         try { linked = Linkage.keep(55, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(55, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption14(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(56);
      if (linked == null) {
         try { linked = Linkage.keep(56, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(56, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption15(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(57);
      if (linked == null) {
         try { linked = Linkage.keep(57, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(57, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption16(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(58);
      if (linked == null) {
         try { linked = Linkage.keep(58, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(58, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static void setOption17(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(59);
      if (linked == null) {
         try { linked = Linkage.keep(59, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(59, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   private static Path pathSix(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(61);
      if (linked == null) {
         try { linked = Linkage.keep(61, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(61, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption18(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(60);
      if (linked == null) {
         try { linked = Linkage.keep(60, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(60, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static Path pathSeven(Object first, String[] second) {
      Linkage linked = Linkage.cells.get(63);
      if (linked == null) {
         try { linked = Linkage.keep(63, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", pathType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(63, null, error); }
      }
      try { return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, second); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption19(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(62);
      if (linked == null) {
         try { linked = Linkage.keep(62, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(62, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption20(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(64);
      if (linked == null) {
         try { linked = Linkage.keep(64, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(64, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setOption21(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(65);
      if (linked == null) {
         try { linked = Linkage.keep(65, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(65, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void setDefaults(Object first, Object second, Object third) {
      Linkage linked = Linkage.cells.get(66);
      if (linked == null) {
         try { linked = Linkage.keep(66, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidThreeType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(66, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first, second, third); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static void prepare(Object first) {
      Linkage linked = Linkage.cells.get(67);
      if (linked == null) {
         try { linked = Linkage.keep(67, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(67, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }
   
   private static MethodType voidOneType(){ Class<?>[] parameters=new Class<?>[]{Object.class}; return MethodType.methodType(void.class,parameters); }
   
   private static void execute(Object first) {
      Linkage linked = Linkage.cells.get(68);
      if (linked == null) {
         try { linked = Linkage.keep(68, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", voidOneType(), ""), null); }
         catch (LinkageError error) { linked = Linkage.keep(68, null, error); }
      }
      try { ((CallSite) linked.get()).getTarget().invokeExact(first); }
      catch (Throwable cause) { throw Linkage.rethrow(cause); }
   }

   // Lazily linked call sites and the bootstrap handle, one cell each; a failed link is kept and rethrown.
   private static final class Linkage {
   	static final AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray<Linkage>(69);
   	final Object value; final LinkageError error;
   	Linkage(Object value,LinkageError error) { this.value=value;this.error=error;}
   	static Linkage keep(int id,Object value,LinkageError error) { cells.compareAndSet(id, null, new Linkage(value,error));return cells.get(id); }
   	Object get(){ if(error!=null) throw error; return value; }
   	static Object makeCallSite(MethodHandle bs, Object... args) { try{ Object cs = bs.invokeWithArguments(args); if(!(cs instanceof CallSite)) throw new ClassCastException(); if(!((CallSite)cs).getTarget().type().equals(args[2])) throw new WrongMethodTypeException(); return cs; }catch(Error e){ throw e; }catch(Throwable t){ throw new BootstrapMethodError(t); } }
   	static Object makeConstant(MethodHandle bs, Object... args) { try{ if((!(bs.type().parameterCount()>=2))||(!(bs.type().parameterType(0)==java.lang.invoke.MethodHandles.Lookup.class))) throw new BootstrapMethodError(); return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bs.invokeWithArguments(args)); }catch(Error e){ throw e; }catch(Throwable t){ throw new BootstrapMethodError(t); } }
   	static LinkageError toLinkageError(ReflectiveOperationException e) { if(e.getCause() instanceof LinkageError) return (LinkageError)e.getCause(); LinkageError error = new IncompatibleClassChangeError(e.getMessage()); if(e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage()); if(e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage()); if(e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage()); error.initCause(e.getCause()==null? e : e.getCause());return error; }
   	@SuppressWarnings("unchecked")
   	static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T)t; }
   }
}
