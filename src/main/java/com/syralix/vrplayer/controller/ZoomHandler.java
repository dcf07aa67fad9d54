package com.syralix.vrplayer.controller;

/**
 * Any pan, scale or gesture end closes the VR menu. Because the toggle runs only when the menu
 * is shown, it never opens it.
 */
class ZoomHandler implements GestureListener 
{
    final MainController controller;
    
    ZoomHandler(MainController controller) 
    {
        this.controller = controller;
    }
    
    @Override
    public void onGestureEnd() 
    {
        if(controller.controller.isMenuVisible())
            controller.controller.toggleMenu();
    }
    
    @Override
    public void onScale(float delta) 
    {
        if(controller.controller.isMenuVisible())
            controller.controller.toggleMenu();
    }
    
    @Override
    public void onPan(float deltaX, float deltaY) 
    {
        if(controller.controller.isMenuVisible())
            controller.controller.toggleMenu();
    }
}
