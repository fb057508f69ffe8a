extern FlowReturn flow1(void);

int runlogic()
{
    flow1();
    return 0;
}
