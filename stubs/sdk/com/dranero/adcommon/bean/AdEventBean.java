package com.dranero.adcommon.bean;

/** Stand-in for the ad SDK's touch record of a click: where it went down and up. */
public class AdEventBean {
    private float dx, dy, viewDx, viewDy, ux, uy, viewUx, viewUy;

    public void setDx(float dx) { this.dx = dx; }

    public void setDy(float dy) { this.dy = dy; }

    public void setViewDx(float viewDx) { this.viewDx = viewDx; }

    public void setViewDy(float viewDy) { this.viewDy = viewDy; }

    public void setUx(float ux) { this.ux = ux; }

    public void setUy(float uy) { this.uy = uy; }

    public void setViewUx(float viewUx) { this.viewUx = viewUx; }

    public void setViewUy(float viewUy) { this.viewUy = viewUy; }
}
