#define Home 1
#define Login 2
#define Cart 3
