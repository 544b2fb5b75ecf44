// Stand-in for the mod loader: reads the mod's fabric.mod.json, weaves the mixins it names with the real Mixin
// library while loading the game, the loader API, Brigadier and the mod through one class loader, calls the mod's
// main entrypoints, then starts the server. Usage: Launch <mod jar or classes folder>
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Child-first: the classes of its own URLs (the stand-ins and the mod) pass through the Mixin transformer */
public class Launch extends URLClassLoader {
    static Launch loader;
    private static IMixinTransformer transformer;

    private Launch(URL... urls) {
        super(urls, Launch.class.getClassLoader());
    }

    public static void main(String[] args) throws Exception {
        loader = new Launch(Launch.class.getProtectionDomain().getCodeSource().getLocation(), Path.of(args[0]).toUri().toURL());
        JsonObject mod;
        try (Reader in = new InputStreamReader(loader.findResource("fabric.mod.json").openStream())) {
            mod = new JsonParser().parse(in).getAsJsonObject();
        }
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        MixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        transformer = MixinService.factory.createTransformer();

        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Object initializer = loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
            initializer.getClass().getMethod("onInitialize").invoke(initializer);
        }
        loader.loadClass("net.minecraft.server.MinecraftServer").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            URL url = name.startsWith("net.fabricmc.loader.") ? null : findResource(name.replace('.', '/') + ".class");
            if (url == null) return super.loadClass(name, resolve);
            try (InputStream in = url.openStream()) {
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
