#include "script.h"

int pre_page_Home(void)
{
    return NS_USE_CONFIGURED_THINK_TIME;
}

int check_page_Home(void)
{
    return Login;
}

int pre_page_Login(void)
{
    return NS_USE_CONFIGURED_THINK_TIME;
}

int check_page_Login(void)
{
    return Cart;
}

int pre_page_Cart(void)
{
    return NS_USE_CONFIGURED_THINK_TIME;
}

int check_page_Cart(void)
{
    return -1;
}
