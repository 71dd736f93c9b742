package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

/*Loads drawable resources through the compat loader first and falls back to the framework loader.
 * If the compat loader's classes are missing, the loader permanently falls back to the framework loader.
 * If a resource is not found, it falls back to the framework loader for that load only.*/

public final class DrawableLoader {
    /**
     * Volatile so a fallback set on one thread is seen by all. Once false it is never set back to
     * true.
     */
    private static volatile boolean useThemeResources = true;

    //--------------------Automatically determines whether App Compat for drawables should be used or not---------------------
    public static Drawable loadDrawable(Context context, int resourceId, Resources.Theme theme) {
        return loadDrawableInternal(context, context, resourceId, theme);
    }


    /* Loads the drawable from the resource context without a theme.*/
    public static Drawable loadDrawableNoTheme(Context applicationContext, Context resourceContext, int resourceId) {
        return loadDrawableInternal(applicationContext, resourceContext, resourceId, null /* theme */);
    }

    private static Drawable loadDrawableInternal(Context applicationContext, Context resourceContext, int resourceId, Resources.Theme theme) {
        try {
            // A NoClassDefFoundError turns off the compat path for all later loads.
            if (useThemeResources) {
                return loadAppCompatDrawable(resourceContext, resourceId, theme);
            }
        } catch (NoClassDefFoundError e) {
            // AppCompat may be unsupported so fall back to platform resources.
            useThemeResources = false;
        } catch (IllegalStateException e) {
            // A foreign-package resource is loaded through its own context. The same package
            // rethrows. NotFoundException falls through to the framework loader.
            if (!applicationContext.getPackageName().equals(resourceContext.getPackageName())) {
                // The resource belongs to another package, so load it through that package's context.
                return ContextCompat.getDrawable(resourceContext, resourceId);
            }

            // Same package: rethrow.
            throw e;
        } catch (Resources.NotFoundException e) {
            // Ignore and fall through.
        }

        // The framework loader always gets a theme. With no theme given, as in
        // loadDrawableNoTheme, the resource context's theme is used.
        Resources.Theme nonNullTheme = theme == null ? resourceContext.getTheme() : theme;
        return loadFrameworkDrawable(resourceContext, resourceId, nonNullTheme);
    }


    private static Drawable loadFrameworkDrawable(Context context, int resourceId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
    }


    private static Drawable loadAppCompatDrawable(Context context, int resourceId, Resources.Theme theme) {
        if (theme != null) {
            // Wrapping makes the compat loader resolve theme attributes against the given theme.
            context = new ContextThemeWrapper(context, theme);
        }
        return AppCompatResources.getDrawable(context, resourceId);
    }
}
