/*
 * Adapts any object to PlayerProvider by calling its public createPlayer(MediaLocator) and
 * destroyPlayer(Player) methods through reflection. The methods are looked up on the wrapped
 * object's runtime class at every call. Reflection failures, and exceptions thrown inside the
 * wrapped methods, are printed and swallowed rather than passed to the caller.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

import javax.media.MediaLocator;
import javax.media.Player;

public class PlayerBridge implements PlayerProvider
{
    Object target;
    Class targetClass;

    /**
     * obj must not be null, because getClass is called on it at once.
     */
    public PlayerBridge(Object obj)
    {
        target = null;
        target = obj;
        targetClass = target.getClass();
    }

    public Player createPlayer(MediaLocator medialocator)
    {
        try
        {
            // The result is cast to Player, and a ClassCastException from that cast is not caught,
            // so it reaches the caller.
            return (Player)targetClass.getMethod("createPlayer", new Class[] {
                MediaLocator.class
            }).invoke(target, new Object[] {
                medialocator
            });
        }
        catch(SecurityException securityexception)
        {
            securityexception.printStackTrace();
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            nosuchmethodexception.printStackTrace();
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            illegalargumentexception.printStackTrace();
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            illegalaccessexception.printStackTrace();
        }
        catch(InvocationTargetException invocationtargetexception)
        {
            invocationtargetexception.printStackTrace();
        }
        // A null result can mean a reflection failure, an exception inside the wrapped
        // createPlayer, or a null returned by that method.
        return null;
    }

    public void destroyPlayer(Player player)
    {
        // A null player returns at once without the wrapped object being called.
        if(player == null)
        {
            return;
        }
        try
        {
            targetClass.getMethod("destroyPlayer", new Class[] {
                Player.class
            }).invoke(target, new Object[] {
                player
            });
        }
        catch(SecurityException securityexception)
        {
            securityexception.printStackTrace();
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            nosuchmethodexception.printStackTrace();
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            illegalargumentexception.printStackTrace();
        }
        catch(IllegalAccessException illegalaccessexception)
        {
            illegalaccessexception.printStackTrace();
        }
        catch(InvocationTargetException invocationtargetexception)
        {
            invocationtargetexception.printStackTrace();
        }
        // This only clears the parameter; the caller's reference is unchanged.
        player = null;
    }

}
