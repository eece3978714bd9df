/*
 * MIDlet that builds its canvas once at construction and shows it on each start; quit clears both
 * references, then tells the platform it has ended, returning false if that throws.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Game extends MIDlet {

	 public Display display;
	 public XtremeJumpCanvas screen = null;

public Game () 
	{
	 display = Display.getDisplay(this);
     screen = new XtremeJumpCanvas(this);
	}



	protected void startApp() 
	{
		display.setCurrent(screen);
	}

	protected void pauseApp() 
	{
	}

	protected void destroyApp(boolean unconditional) 
	{
	    try 
		 {
	    	screen = null;
	    	display = null;	     
		 }
	    catch (Exception error) 
	    {}
	}


	public boolean quit()
	{
	 boolean success = true;  
     
	 try 
	 {
	 	// Called directly because the platform does not call destroyApp after notifyDestroyed.
	 	destroyApp(true);
	    notifyDestroyed();
	 } 
	 catch (Exception e) 
	 {success = false;}	
	 
	 return success;
	}

}
