// Stand-in for EasyNavigation's Anim (no registry serves it): the icon animation played on tab selection.
package com.next.easynavigation.constant;

public enum Anim {
    ZoomIn
}
