// Stand-in for the loader's mixin weaving (the real weaver needs the real loader, not served here): each
// @Inject at HEAD in a class of a mixin config runs first whenever the stand-in method it names runs.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.util.Annotations;

public final class Mixins {
    private record Handler(Method method, Object mixin) {}

    /** Head injections by target class and method name. */
    private static final Map<String, List<Handler>> HEADS = new HashMap<>();

    /** Applies the classes of a mixin config on the classpath (its "mixins" and "client" lists). */
    static void apply(String configName) throws Exception {
        JsonObject config = Start.json(Mixins.class.getClassLoader().getResource(configName));
        for (String side : List.of("mixins", "client")) {
            if (!config.has(side)) continue;
            for (JsonElement name : config.getAsJsonArray(side)) {
                applyClass(config.get("package").getAsString() + "." + name.getAsString());
            }
        }
    }

    private static void applyClass(String className) throws Exception {
        // @Mixin is kept in the class file only, so it is read from the bytes; @Inject is seen by reflection.
        ClassNode node = new ClassNode();
        try (InputStream in = Mixins.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value", true);
        Class<?> mixinClass = Class.forName(className);
        // Handlers run on this separate instance, while real Mixin merges them into the target
        // class so that they run on the target object itself.
        Object mixin = instantiate(mixinClass);
        for (Method handler : mixinClass.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null) continue;
            // Other injection points are refused here, while the Mixin library also applies points
            // such as RETURN and INVOKE.
            if (!Arrays.stream(inject.at()).allMatch(at -> at.value().equals("HEAD"))) {
                throw new IllegalStateException(className + "." + handler.getName() + ": only @At(\"HEAD\") is applied here");
            }
            handler.setAccessible(true);
            for (Type target : targets) {
                Class<?> targetClass = Class.forName(target.getClassName());
                for (String selector : inject.method()) {
                    int paren = selector.indexOf('(');
                    String name = paren < 0 ? selector : selector.substring(0, paren);
                    // A required injection (the config's defaultRequire 1) fails when its method is not there.
                    if (Arrays.stream(targetClass.getDeclaredMethods()).noneMatch(t -> t.getName().equals(name)
                            && (paren < 0 || selector.substring(paren).equals(Type.getMethodDescriptor(t))))) {
                        throw new IllegalStateException(className + ": no " + selector + " in " + targetClass.getName());
                    }
                    HEADS.computeIfAbsent(targetClass.getName() + "." + name, k -> new ArrayList<>())
                            .add(new Handler(handler, mixin));
                }
            }
        }
    }

    /** Mixin classes are abstract: an instance comes from an empty subclass defined beside it. */
    private static Object instantiate(Class<?> mixinClass) throws Exception {
        String superName = Type.getInternalName(mixinClass);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Applied", null, superName, null);
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(1, 1);
        writer.visitEnd();
        return MethodHandles.privateLookupIn(mixinClass, MethodHandles.lookup()).defineClass(writer.toByteArray())
                .getDeclaredConstructor().newInstance();
    }

    /** Runs the handlers injected at the head of the target's method, with the method's arguments. */
    public static void head(Object target, String method, Object... args) {
        // Handlers are found by runtime class, so an instance of a subclass gets none, while woven
        // bytecode runs them for every caller.
        for (Handler handler : HEADS.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            Object[] withInfo = Arrays.copyOf(args, args.length + 1);
            // Never cancellable here, whatever the @Inject says, while Mixin honours cancellable =
            // true.
            withInfo[args.length] = new CallbackInfo(method, false);
            try {
                handler.method().invoke(handler.mixin(), withInfo);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
